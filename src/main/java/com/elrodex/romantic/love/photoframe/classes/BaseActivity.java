package com.elrodex.romantic.love.photoframe.classes;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.PickerActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base activity class providing common functionality for activities in the application.
 * 
 * <p>This class extends {@link BaseHiltActivity} to inherit Hilt dependency injection
 * capabilities while providing application-specific utilities.</p>
 * 
 * <h3>Key Features:</h3>
 * <ul>
 *   <li><strong>Permission Management:</strong> Handles storage and notification permissions</li>
 *   <li><strong>Navigation Utilities:</strong> Home button and custom back button handling</li>
 *   <li><strong>Picker Integration:</strong> Standardized photo picker access</li>
 *   <li><strong>Analytics:</strong> Event logging capabilities</li>
 *   <li><strong>UI Utilities:</strong> Custom ActionBar setup</li>
 * </ul>
 * 
 * <h3>Permission Handling:</h3>
 * Handles different permission requirements across Android versions:
 * <ul>
 *   <li>Android 13+ (API 33): Uses granular media permissions</li>
 *   <li>Below Android 13: Uses traditional storage permissions</li>
 * </ul>
 * 
 * @see BaseHiltActivity
 * @see PickerActivity
 * @see EventLogger
 */
public class BaseActivity extends BaseHiltActivity {
    /**
     * Static, so one value is shared by every activity instance in the process.
     */
    public static boolean isAdShown = false;

    /** Context reference for base context operations */
    /** Log tag of the app's screens. */
    protected static final String TAG = "TrueLoveFrames";
    protected Context baseContext;
    protected String adTag = "interstitialAd";

    /**
     * Checks if an activity is still alive and not finishing/destroyed.
     *
     * @param context The context to check
     * @return false if the context is null or an AppCompatActivity that is finishing/destroyed, true otherwise
     */
    protected static boolean isActivityAlive(Context context) {
        // A null context counts as not alive.
        if (context == null) return false;

        // Only AppCompatActivity is inspected; any other context, including the application
        // context, is reported alive.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }

        return true;
    }

    /**
     * Attaches the base context and stores it for later use.
     * 
     * @param newBase The new base context to attach
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Kept for the permission toast and the title font, which use this context rather than the
        // activity.
        baseContext = newBase;
    }

    /**
     * Requests storage permissions based on Android version.
     * <ul>
     *   <li>Android 13+ (API 33): Requests granular media permission for images</li>
     *   <li>Below Android 13: Requests traditional storage and camera permissions</li>
     * </ul>
     * 
     * <p>Uses request code 333 for storage permission requests.</p>
     */
    protected void requestStoragePermission() {
        Log.e("permissionResult", "RequestPermission_Dialog: >= android 13");
        // TIRAMISU is API 33, where READ_MEDIA_IMAGES replaces the storage permissions. Both
        // branches use 333, the code onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 333);
        } else {
            // Order matters: the result handler reads grantResults[0] as write and [1] as read.
            // The CAMERA result at index 2 is never checked.
            ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            }, 333);
        }
    }

    /**
     * Requests notification permission for Android 13+.
     * Only applicable to API 33 and above; no-op for older versions.
     * 
     * <p>Uses request code 334 for notification permission requests.</p>
     */
    protected void requestNotificationPermission() {
        Log.e("permissionResult", "RequestPermission_Dialog: >= android 13");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Below API 33 nothing is requested, so no callback arrives. Code 334 is not handled
            // in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 334);
        }
    }

    /**
     * Logs an analytics event using the EventLogger utility.
     * 
     * @param event The event name to log
     */
    protected void logEvent(String event) {
        EventLogger.logEvent(event);
    }

    /** The older selection screens' interstitial (old ads API), loaded by request_interstitial. */
    protected InterstitialAd mInterstitialAd;

    /** Loads a new interstitial for the older selection screens and logs the request event. */
    protected void request_interstitial(String event) {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        logEvent(event);
    }

    /**
     * Applies the default setting to the support ActionBar.
     */
    protected void initActionBar() {
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so this needs one.
        ab.hide();
    }

    /**
     * Checks if the app has storage permissions based on Android version.
     * 
     * <p>Permission checking logic:</p>
     * <ul>
     *   <li>Android 13+: Checks READ_MEDIA_IMAGES permission</li>
     *   <li>Below Android 13: Checks both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE</li>
     * </ul>
     * 
     * @return true if all required permissions are granted, false otherwise
     */
    protected boolean hasStoragePermission() {
        Log.e("permissionResult", "permission: return >= android 13");
        // On API 33 and above only images are checked. Below it, both write and read must be
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int storage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
            return storage == PackageManager.PERMISSION_GRANTED;
        }
        int storage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int media = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        return storage == PackageManager.PERMISSION_GRANTED && media == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks if the app has notification permission.
     * 
     * @return true if notification permission is granted, false otherwise
     */
    protected boolean hasNotificationPermission() {
        int noti = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS);
        return noti == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Handles ActionBar home button clicks and option menu item selections.
     * 
     * @param item The menu item that was selected
     * @return true if the event was handled, false otherwise
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home event is reported handled even if onBackPressed throws
            // IllegalStateException, which is dropped.
            try {
                onBackPressed();
            } catch (IllegalStateException ex) {

            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the result of permission requests.
     * 
     * <p>Processes storage permission requests (code 333). If permissions are denied,
     * shows a toast message and opens the app settings.</p>
     * 
     * <h4>Permission Handling Logic:</h4>
     * <ul>
     *   <li>Android 13+: Checks READ_MEDIA_IMAGES permission</li>
     *   <li>Below Android 13: Continues if either of the first two permissions is granted</li>
     *   <li>If permissions denied: Shows toast and opens app settings</li>
     * </ul>
     * 
     * @param requestCode The request code passed in requestPermissions()
     * @param permissions The requested permissions array
     * @param grantResults The grant results for the corresponding permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 333) {
            Boolean permRead,permWrite;
            // An empty result array leaves everything as is.
            if (grantResults.length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permRead = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // On success nothing happens here; the caller has to check the permission
                    // again before going on.
                    if (permRead)
                        return;
                    try {
                        Toast.makeText(baseContext, "Please Allow Storage permission to proceed", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens this app's details page in system Settings, in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The "package" URI with this package name tells Settings which app to
                        // show.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        Log.e("permissionResult", "onRequestPermissionsResult: not allowed");

                    }catch (Exception e){
                        // A failure to open Settings is only printed. The toast may already have
                        // been shown.
                        e.printStackTrace();
                    }
                } else {
                    // With fewer than two results nothing is done, even though three permissions
                    // were requested.
                    if (grantResults.length < 2)
                        return;
                    permWrite = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    permRead = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // Either write or read is enough to skip the Settings prompt. This is looser
                    // than hasStoragePermission, which needs both.
                    if (permWrite || permRead)
                        return;
                    try {
                        Toast.makeText(baseContext, "Please Allow Storage permission to proceed", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        Log.e("permissionResult", "onRequestPermissionsResult: not allowed");

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Opens the photo picker with specified configuration.
     * 
     * @param context The activity context
     * @param maxPhotos Maximum number of photos to select
     * @param requestCode Request code for activity result
     * @param checkPhoto Value passed to the picker as "checkPhoto"
     */
    public void openPicker(Activity context, int maxPhotos, int requestCode, Boolean checkPhoto) {
        Intent intent = new Intent(context, PickerActivity.class);
        // The result comes back to this activity's onActivityResult with requestCode. The context
        // argument only builds the Intent.
        intent.putExtra("checkPhoto", checkPhoto);
        intent.putExtra("maxPhotos", maxPhotos);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Sets up a custom ActionBar with title and back navigation.
     * Creates a custom layout with back button and title text.
     * 
     * @param title The title to display in the ActionBar
     */
    protected void setupActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        // Inflated with no parent, so the root's XML layout params are ignored; params are set
        // explicitly below.
        View v = getLayoutInflater().inflate(R.layout.actionbar_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        TextView tv = (TextView) v.findViewById(R.id.tvTitle);
        tv.setText(title);
        try {
            // If the font can't be loaded, the title keeps its default typeface.
            Typeface typeface = ResourcesCompat.getFont(baseContext, R.font.artifika_regular);
            tv.setTypeface(typeface);
        } catch (Exception ignore) {

        }
        ImageView ivEsc = (ImageView) v.findViewById(R.id.id_back);
        // The touch listener returns false, so the click listener set next still receives the tap.
        setBackTouchEffect(ivEsc);
        ivEsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBackPressed();
                } catch (IllegalStateException ex) {

                }
            }
        });
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(v, params);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Adds touch feedback effect to back button.
     * Applies a color filter on touch and removes it on release.
     * 
     * @param ivBack The ImageView to apply touch effect to
     */
    protected void setBackTouchEffect(final ImageView ivBack) {
        ivBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        ImageView view = (ImageView) v;
                        //overlay is black with transparency of 0x22
                        view.getDrawable().setColorFilter(0x22000000, PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        break;
                    }
                    // CANCEL clears the tint too, so a press that slides off the button doesn't
                    // leave it darkened.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        ImageView view = (ImageView) v;
                        //clear the overlay
                        view.getDrawable().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

}
