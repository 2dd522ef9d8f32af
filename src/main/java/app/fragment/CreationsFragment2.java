/*
 * Builds a two-column grid of saved images from one folder on external storage, keeping only files
 * whose names contain "Portrait_". Tapping an item stores a share intent in a field and shows an
 * interstitial, whose Boolean callback either hands a pending callback to PermissionHelper or
 * opens the share screen directly. A long press deletes the image: from API 30 it goes through a
 * MediaStore delete request answered in onActivityResult, and below that through a confirm dialog
 * and a direct file delete. Every successful delete calls loadImages, which rebuilds the list and
 * the adapter.
 */
package app.fragment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.MyWork;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.BaseFragment;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FrameCategoryActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.util.CustomGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import adapters.ImageListAdapter;
import constants.AppConstants;
import ads.AdDialogs;
import permissions.PermissionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import models.CreationItem;

public class CreationsFragment2 extends BaseFragment implements ImageListAdapter.OnItemActionListener {

    /**
     * Rebuilt from scratch on each loadImages call and handed to the adapter, so the click
     * positions from the adapter index straight into this list in its reversed order.
     */
    private ArrayList<CreationItem> images;
    private File[] imageFiles;
    private ImageListAdapter imageAdapter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    /**
     * Set by onItemClick before the interstitial is shown, and read later by launchShareIntent and
     * handlePermissionResult, so those two may only run after an item has been tapped.
     */
    Intent shareIntent;
    ImageView startButton;

    /**
     * Set only when the interstitial reports a granted result; handleDeleteResult runs it when the
     * activity started through activityLauncher returns RESULT_OK.
     */
    private Function0<Unit> pendingCallback = null;
    private final ActivityResultLauncher<Intent> activityLauncher;

    {
        // Registered in an instance initializer because AndroidX requires
        // registerForActivityResult to be called before the fragment is created, and the field is
        // final.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleDeleteResult);
    }

    private Unit launchShareIntent() {
        // Skips the launch when the host activity is closing or the fragment is not attached and
        // resumed, because startActivity on a fragment with no host throws.
        if (activity.isDestroyed() || activity.isFinishing() || !isAdded() || !isResumed())
            return Unit.INSTANCE;
        startActivity(shareIntent);
        return Unit.INSTANCE;
    }

    private Unit handlePermissionResult(Boolean isGranted) {
        // When granted, the share launch is deferred: PermissionHelper gets the callback and the
        // launcher, and handleDeleteResult later runs the callback on RESULT_OK.
        if (isGranted) {
            pendingCallback = this::launchShareIntent;
            if (activityLauncher != null)
                PermissionHelper.launch(activity, pendingCallback, activityLauncher);
        } else {
            // When not granted, the same lifecycle guard applies and the share screen opens at
            // once, with no deferred callback.
            if (activity.isDestroyed() || activity.isFinishing() || !isAdded() || !isResumed())
                return null;
            startActivity(shareIntent);
        }
        return null;
    }
    /**
     * Filled by onItemLongClick from findMediaUri; onActivityResult reloads the list only when
     * this is non-null.
     */
    private Uri pendingDeleteUri;
    private void requestDelete(List<Uri> toDeleteList) {
        // MediaStore.createDeleteRequest exists only from API 30, and onItemLongClick calls this
        // only above API 29, so both checks agree.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                PendingIntent pi = MediaStore.createDeleteRequest(activity.getContentResolver(), toDeleteList);
                // Request code 4154 must match the check in onActivityResult, which reloads the list once the
                // user approves the system delete prompt.
                activity.startIntentSenderForResult(pi.getIntentSender(), 4154, null, 0, 0, 0);

            } catch (Exception ex){
                // Any failure is only printed, so no system prompt appears and the list stays as
                // it is.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns null to fit the Function0 shape that the confirm dialog expects; it does nothing
     * when the activity is closing.
     */
    private Unit deleteImage(String path) {
        if (activity.isDestroyed() || activity.isFinishing())
            return null;
        deleteFile(path);
        return null;
    }

    private static Unit noOp() {
        return null;
    }

    /**
     * Delete path below API 30: the Delete button runs deleteImage, then deleteFile, then
     * loadImages, while Cancel runs noOp.
     */
    private void confirmDelete(String path) {
        if (activity.isDestroyed() || activity.isFinishing())
            return;

        AdDialogs.showConfirmDialog(activity,
                "Alert !",
                "Do you want to delete this image?",
                "Delete",
                "Cancel",
                () -> deleteImage(path),
                CreationsFragment2::noOp,
                null).show();
    }

    private void showInterstitial() {
        AdDialogs.showInterstitial(
                activity,
                AppController.isPremium,
                true,
                4000L,
                false,
                this::handlePermissionResult
        );
    }

    /**
     * Result handler for activityLauncher, which PermissionHelper drives; it runs the pending
     * callback only on RESULT_OK and swallows any exception that callback throws.
     */
    private void handleDeleteResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                if (pendingCallback != null)
                    pendingCallback.invoke();
            } catch (Exception ex){/*ignore*/}
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the result of the system delete prompt started in requestDelete; any other
        // result code shows a "not deleted" toast.
        if (requestCode == 4154) {
            try
            {
            if (resultCode == Activity.RESULT_OK) {
                if (pendingDeleteUri != null) {
                    loadImages();
                }
            } else {
                Toast.makeText(activity, "Picture not Deleted", Toast.LENGTH_SHORT).show();
            }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    /**
     * Uses index 0 of AppConstants.categoryNames and singlePackIds, so both arrays must be
     * non-empty or this throws.
     */
    public void openFrameCategory() {
        Intent intent = new Intent(activity, FrameCategoryActivity.class);
        PacksBody packsBody = new PacksBody();
        packsBody.setFbEventList(AppConstants.singleFbEvents);
        packsBody.setEvent("sngl_frm");
        packsBody.setCategoryName(AppConstants.categoryNames[0]);
        packsBody.setId(AppConstants.singlePackIds[0]);
        packsBody.setPackIDList(AppConstants.singlePackIds);
        packsBody.setThumbPathList(AppConstants.singleThumbPaths);
        packsBody.setHeaderNameList(AppConstants.singleHeaderNames);
        packsBody.setHeaderPathList(AppConstants.singleHeaderPaths);
        packsBody.setPackPathList(AppConstants.singlePackPaths);
        intent.putExtra(AppConstants.packsBodyKey, packsBody);
        startActivity(intent);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before loadImages runs, because loadImages sets recyclerView and
        // emptyView visibility and would fail on null fields.
        View view = inflater.inflate(R.layout.creation_layout, container, false);
        emptyView = view.findViewById(R.id.rlnoview);
        recyclerView = view.findViewById(R.id.rv_savedimages);
        startButton = view.findViewById(R.id.lets_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFrameCategory();
            }
        });

        loadImages();
        return view;
    }

    @Override
    public void onItemClick(View v, int i) {
        shareIntent = new Intent(context, ShareActivity.class);
        // Passes the file's absolute path under the "uri" key, not a content Uri.
        shareIntent.putExtra("uri", images.get(i).getPath());
        shareIntent.putExtra("activities", "MyCreationsActivity");
        // The share screen opens only later, from the interstitial's callback through
        // handlePermissionResult.
        showInterstitial();
    }

    @Override
    public void onItemLongClick(View v, int i) {
        String item = images.get(i).getPath();
        // Above Q means API 30 or higher, the same range in which requestDelete builds a
        // MediaStore delete request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File toDelete = new File(item);
            // A path whose file is already gone is ignored, with no prompt and no reload.
            if (!toDelete.exists()) return;
            pendingDeleteUri = findMediaUri(activity, toDelete);
            ArrayList<Uri> toDeleteList = new ArrayList<>();
            Collections.addAll(toDeleteList, pendingDeleteUri);
            requestDelete(toDeleteList);

        } else {
            confirmDelete(item);
        }
    }

    public void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // The media scan broadcast and the reload happen only when the delete succeeds, so a
            // failed delete leaves the grid unchanged.
            boolean deleted = file.delete();
            if (deleted) {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                loadImages();
            }
        }
    }

    /**
     * Creates a new list, a new adapter and a new layout manager on every call instead of updating
     * the existing adapter.
     */
    public void loadImages() {
        images = new ArrayList<>();

        String path;
        // 29 is Q; from then on the folder name comes from the classes.AppConstants class, not the
        // imported constants.AppConstants.
        if (Build.VERSION.SDK_INT >= 29) {
            path = com.elrodex.romantic.love.photoframe.classes.AppConstants.relativeDirectory;
        } else {
            path = "True Love Frames";
        }
        // The leading slash is harmless because File(parent, child) joins the child path under the
        // parent directory.
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "/" + path);
        if (file.isDirectory()) {
            imageFiles = file.listFiles();
            if (imageFiles != null) {
                for (int i = 0; i < imageFiles.length; i++) {
                    try {
                        Date lastModDate = new Date(imageFiles[i].lastModified());
                        Log.i("TimeLastModifiedDate : ", lastModDate.toString());

                        // The pattern gives an abbreviated weekday, then day-month-year, then a
                        // 12-hour time with no AM/PM marker.
                        CharSequence dateFormat = DateFormat.format("E dd-MM-yyyy hh:mm", lastModDate);
                        Log.i("ImagesName : ", imageFiles[i].getName());
                        String strDate = dateFormat.toString();
                        // Adding Image Path
                        if (imageFiles[i].getName().contains("Portrait_")) {
                            // Only names containing "Portrait_" are added; an exception on one
                            // file skips that file and the loop goes on.
                            images.add(new CreationItem(imageFiles[i].getAbsolutePath(), strDate));
                            Log.e("images", String.valueOf(images.get(images.size() - 1)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Emptiness is checked before the reverse, which does not change the count, so the toggle
        // matches what the adapter will show.
        if (images.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // Only a host of type MyWork gets the list for its native ad; with any other host the
        // ClassCastException is ignored.
        try {
            ((MyWork) activity).refreshNativeAd(images);
        } catch (Exception ignored){}

        // Reverses the order returned by listFiles, which the platform does not guarantee to be
        // sorted.
        Collections.reverse(images);
        imageAdapter = new ImageListAdapter(context, images);
        // The listener must be attached again on each reload because each call creates a new
        // adapter.
        imageAdapter.setOnItemActionListener(this);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(imageAdapter);
        recyclerView.setHasFixedSize(true);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the file by its absolute path in the DATA column, first in external and then in
     * internal image media, and builds a content Uri from the first matching _ID; it returns null
     * if neither store has the file.
     */
    public Uri findMediaUri(Context context, File imageFile) {

        // A file can be contained inside multiple media sources
        String imageFilePath = imageFile.getAbsolutePath();

        // Find the first media source
        Uri uri = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{imageFilePath}, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    return uri;
                }
            } finally {
                // The finally block closes the cursor even when a match returns from inside the
                // try.
                cursor.close();
            }
        }


        // Find the second media source
        cursor = context.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{imageFilePath}, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.INTERNAL_CONTENT_URI, String.valueOf(id));
                    return uri;
                }
            } finally {
                cursor.close();
            }
        }


        // Could not find this file in the media database, return null.
        return null;
    }

}
