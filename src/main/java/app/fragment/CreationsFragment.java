/*
 * Lists saved landscape images from the app's folder on external storage and lets the user share
 * or delete each one. loadCreations scans the folder, rebuilds creations and a new adapter, and
 * the adapter calls back onShare and onDeleteClick with a position into that same list. Sharing
 * stores shareIntent and shows an interstitial. Its callback either starts the share screen
 * directly or hands pendingAction to PermissionHelper together with activityResultLauncher.
 * Deleting on API 30 and up goes through a MediaStore delete request answered in onActivityResult;
 * older versions confirm in a dialog and delete the file directly, reloading the list afterwards.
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

import adapters.CreationsAdapter;
import permissions.PermissionHelper;
import models.CreationItem;
import ads.AdDialogs;
import constants.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CreationsFragment extends BaseFragment implements CreationsAdapter.CreationClickListener {
    /**
     * Set in onAttach and used for dialogs, delete requests, broadcasts and the activity-state
     * checks, so these calls need the fragment to be attached first.
     */
    private Activity activity;
    /**
     * Recreated by each loadCreations call and handed to the adapter, so the positions passed to
     * onShare and onDeleteClick index this list in its reversed order.
     */
    private ArrayList < CreationItem > creations;
    private CreationsAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    ImageView letsStartButton;
    /**
     * Built in onShare and only started later by launchShareIntent or onPermissionResult, once the
     * interstitial callback fires; it holds the last item tapped for sharing.
     */
    Intent shareIntent;
    /**
     * Raw folder listing from the most recent loadCreations call.
     */
    private File [] files;
    /**
     * MediaStore uri of the image last sent for deletion on API 30 and up; onActivityResult
     * reloads the list only when this is non-null.
     */
    private Uri pendingImageUri;
    /**
     * Share action stored by onPermissionResult and run by onDeleteResult when the launcher
     * returns RESULT_OK.
     */
    private Function0<Unit> pendingAction = null;

    // Launcher handed to the permission helper; runs the pending action when the result is OK
    private final ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        onDeleteResult(result);
                    }
            );

    public CreationsFragment() {
    }

    /**
     * Returns Unit.INSTANCE so it fits Function0<Unit>. It skips startActivity while the activity
     * is finishing or destroyed, or the fragment is not both added and resumed.
     */
    private Unit launchShareIntent() {
        if (!activity.isDestroyed() && !activity.isFinishing() && isAdded() && isResumed()) {
            startActivity(shareIntent);
        }
        return Unit.INSTANCE;
    }

    /**
     * Callback from showInterstitial. With true, it stores the share as pendingAction and passes
     * it with activityResultLauncher to PermissionHelper.launch, so the share waits for that
     * launcher's result. With false, it starts the share screen at once under the same state
     * checks as launchShareIntent.
     */
    private Unit onPermissionResult(Boolean granted) {
        if (granted) {
            pendingAction = () -> launchShareIntent();
            if (activityResultLauncher != null) {
                PermissionHelper.launch(activity, pendingAction, activityResultLauncher);
            }
        } else if (!activity.isDestroyed() && !activity.isFinishing() && isAdded() && isResumed()) {
            startActivity(shareIntent);
        }
        return null;
    }

    /**
     * Acts only on API 30 and up, where MediaStore.createDeleteRequest exists. The outcome comes
     * back under request code 0x103A, the value onActivityResult checks. Any exception is only
     * printed, so the item stays in the list.
     */
    private void requestDelete(List<Uri> uris) {
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 0x103A, null, 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delete route below API 30: only the Delete button reaches deleteImage, and Cancel runs noOp,
     * so nothing changes.
     */
    private void confirmDelete(String path) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            AdDialogs.showConfirmDialog(
                activity,
                "Alert !",
                "Do you want to delete this image?",
                "Delete",
                "Cancel",
                () -> deleteImage(path),
                () -> noOp(),
                null
            ).show();
        }
    }

    /**
     * The premium flag, the 4000 ms value and the booleans go to AdDialogs unchanged; the boolean
     * it reports back goes to onPermissionResult, which performs the actual share.
     */
    private void showInterstitialThenShare() {
        AdDialogs.showInterstitial(
            activity,
            AppController.isPremium,
            true,
            4000L,
            false,
            permissionGranted -> onPermissionResult(permissionGranted)
        );
    }

    /**
     * Runs whatever pendingAction holds, which in this class is only the share set by
     * onPermissionResult. Non-OK results and exceptions thrown by the action are ignored.
     */
    private void onDeleteResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                if (pendingAction != null) {
                    pendingAction.invoke();
                }
            } catch (Exception ignore) {}
        }
    }

    /**
     * Returns null to satisfy the Function0 lambda in confirmDelete; the state check keeps
     * deleteFile from reloading views while the activity is finishing or destroyed.
     */
    private Unit deleteImage(String path) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            deleteFile(path);
        }
        return null;
    }

    private static Unit noOp() {
        return null;
    }

    /**
     * Opens the frame picker preloaded with the double-frame data from AppConstants. The category
     * name is taken from index 1, the first pack id becomes the selected id, the first thumb path
     * becomes the offline thumbnail, and the full arrays are passed as lists. The PacksBody
     * travels as an extra under AppConstants.packsBodyKey.
     */
    public void openFrameCategory() {
        Intent starterActivity = new Intent(activity, FrameCategoryActivity.class);
        PacksBody packsBody = new PacksBody();
        packsBody.setFbEventList(AppConstants.doubleFbEvents);
        packsBody.setEvent("dbl_frm");
        packsBody.setOrientation("Landscape");
        packsBody.setCategoryName(AppConstants.categoryNames[1]);
        packsBody.setId(AppConstants.doublePackIds[0]);
        packsBody.setMaskCount(AppConstants.doubleMaskCount);
        packsBody.setPackIDList(AppConstants.doublePackIds);
        packsBody.setThumbPathList(AppConstants.doubleThumbPaths);
        packsBody.setHeaderNameList(AppConstants.doubleHeaderNames);
        packsBody.setHeaderPathList(AppConstants.doubleHeaderPaths);
        packsBody.setPackPathList(AppConstants.doublePackPaths);
        packsBody.setOfflineThumbPath(AppConstants.doubleThumbPaths[0]);
        packsBody.setPackFrameList(AppConstants.doublePackFrames);
        packsBody.setPackFrameSecondList(AppConstants.doublePackFramesSecond);
        starterActivity.putExtra(AppConstants.packsBodyKey, packsBody);
        startActivity(starterActivity);
    }



    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x103A is the request code requestDelete uses; results with other codes only reach
        // super.
        if (requestCode == 0x103A) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // The list reloads only when onDeleteClick stored a MediaStore uri; any non-OK
                    // result shows the toast and leaves the list unchanged.
                    if (pendingImageUri != null) loadCreations();
                } else {
                    Toast.makeText(context, "Picture not Deleted", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override 
    public void onAttach(Context _activity) {
        super.onAttach(_activity);
        // Throws ClassCastException if the host context is not an Activity; loadCreations in
        // onCreateView needs this reference already set.
        activity = (Activity) _activity;
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.creation_layout, container, false);
        emptyView = view.findViewById(R.id.rlnoview);
        recyclerView = view.findViewById(R.id.rv_savedimages);
        letsStartButton = view.findViewById(R.id.lets_start);
        letsStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFrameCategory();
            }
        });
        // Runs after the views are bound, because it toggles emptyView and recyclerView visibility
        // and installs the adapter.
        loadCreations();
        return view;
    }

    @Override 
    public void onShare(View view, int position) {
        // position indexes creations, the same reversed list the adapter shows, so the path
        // matches the tapped row; the intent is only stored here and started after the
        // interstitial.
        shareIntent = new Intent(context, ShareActivity.class);
        shareIntent.putExtra("uri", creations.get(position).getPath());
        shareIntent.putExtra("activities", "MyCreationsActivity");
        showInterstitialThenShare();
    }

    @Override 
    public void onDeleteClick(View view, int position) {
        String path = creations.get(position).getPath();
        // API 30 and up look up the file's MediaStore uri and ask the system to delete it; nothing
        // happens if the file no longer exists. Older versions confirm in a dialog and delete
        // through File.
        if (Build.VERSION.SDK_INT > 29) {
            File file1 = new File(path);
            if (file1.exists()) {
                pendingImageUri = getMediaUri(activity, file1);
                ArrayList<Uri> uris = new ArrayList<>();
                Collections.addAll(uris, pendingImageUri);
                requestDelete(uris);
            }
        } else {
            confirmDelete(path);
        }
    }

    /**
     * Broadcasts a media scan for the path and reloads only when the file existed and File.delete
     * returned true; otherwise it leaves the list unchanged without any message.
     */
    public void deleteFile(String path) {
        File file = new File(path);
        if (file.exists() && file.delete()) {
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
            loadCreations();
        }
    }

    /**
     * Replaces creations and the adapter on each call instead of updating them; it must run after
     * onCreateView has bound recyclerView and emptyView.
     */
    public void loadCreations() {
        creations = new ArrayList<>();
        // From API 29 images live in AppConstants.relativeDirectory; older versions use a fixed
        // folder name under external storage.
        String folderName = Build.VERSION.SDK_INT >= 29 ? com.elrodex.romantic.love.photoframe.classes.AppConstants.relativeDirectory : "True Love Frames";
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "/" + folderName);
        // A missing folder or a null result from listFiles leaves creations empty, which shows
        // emptyView.
        if (file.isDirectory()) {
            files = file.listFiles();
            File[] fileArr = files;
            if (fileArr != null) {
                for (int i = 0; i < fileArr.length; i++) {
                    // Each file has its own try, so one failing entry does not stop the scan of
                    // the rest.
                    try {
                        Date lastModDate = new Date(files[i].lastModified());
                        Log.i("TimeLastModifiedDate : ", lastModDate.toString());
                        CharSequence text = DateFormat.format("E dd-MM-yyyy hh:mm", lastModDate);
                        Log.i("LastModifiedDate : ", text.toString());
                        String dateTime = text.toString();
                        // Only names containing Landscape_ are kept, for example Landscape_12.jpg
                        // is listed while Portrait_12.jpg is skipped. Each item carries its
                        // absolute path and the last-modified time formatted as day name, date and
                        // 12-hour time.
                        if (files[i].getName().contains("Landscape_")) {
                            creations.add(new CreationItem(fileArr[i].getAbsolutePath(), dateTime));
                            Log.e("images", String.valueOf(creations.get(creations.size() - 1)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (creations.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // refreshNativeAd exists only on MyWork. With another host the cast throws and the
        // exception is swallowed, so the list still loads. It receives the list before the reverse
        // below.
        try {
            ((MyWork) activity).refreshNativeAd(creations);
        } catch (Exception e) {
        }
        // Reverses the listFiles order, which File does not guarantee; positions in onShare and
        // onDeleteClick refer to this reversed order.
        Collections.reverse(creations);
        adapter = new CreationsAdapter(context, creations);
        adapter.setClickListener(this);
        // A new single-column vertical layout manager and a new adapter are set on every load.
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 1, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.refresh();
    }

    /**
     * Finds the image's _id by matching the _data column to the absolute path, first in external
     * and then in internal MediaStore images. It returns the content uri with that id appended;
     * for example, id 42 gives EXTERNAL_CONTENT_URI followed by /42. It returns null when neither
     * table has a row.
     */
    public Uri getMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
            } finally {
                // Runs even when the method returns from inside the try, so the cursor is closed
                // on every path.
                cursor.close();
            }
        }
        Cursor cursor2 = context.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        if (cursor2 != null) {
            try {
                if (cursor2.moveToFirst()) {
                    int id2 = cursor2.getInt(cursor2.getColumnIndex("_id"));
                    return Uri.withAppendedPath(MediaStore.Images.Media.INTERNAL_CONTENT_URI, String.valueOf(id2));
                }
            } finally {
                cursor2.close();
            }
        }
        return null;
    }
}
