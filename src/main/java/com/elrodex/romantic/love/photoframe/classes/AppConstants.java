package com.elrodex.romantic.love.photoframe.classes;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Constants and helper methods for saving images.
 * 
 * <h3>Storage Compatibility:</h3>
 * <ul>
 *   <li><strong>Android 10+ (API 29+):</strong> Uses MediaStore API for scoped storage</li>
 *   <li><strong>Below Android 10:</strong> Nothing is saved</li>
 * </ul>
 * 
 * <h3>Usage:</h3>
 * <pre>
 * // Save a bitmap with a custom name
 * String savedPath = AppConstants.saveBitmap(context, bitmap, "my_photo");
 * 
 * // Access directory constant
 * String pictures = AppConstants.relativeDirectory;
 * </pre>
 * 
 * @see Environment
 * @see MediaStore
 */
public class AppConstants {
    /** Relative directory path for saving app images in device storage */
    public static String relativeDirectory = Environment.DIRECTORY_PICTURES + File.separator + "True Love Frames";
    /**
     * Saves a bitmap as JPEG through the MediaStore on Android 10+.
     * 
     * <p>Files are named with a timestamp.</p>
     * 
     * @param context Context for file operations
     * @param bitmap The bitmap to save
     * @param type File type identifier used in filename generation
     * @return The absolute path of the saved file; null below Android 10;
     *         on failure null or the content URI string, if it was already created
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String type) {
        String path = null;
        // Second resolution: two saves of the same type within one second request the same display
        // name. E.g. type "frame" gives "frame_image_<yyyyMMdd_HHmmss>_.jpg".
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fullFilePath = type + "_image_" + timeStamp + "_";
        try {
            // Below API 29 nothing is written and null is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fullFilePath + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDirectory);
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // From here the content URI string is what the method returns if a later step
                // throws.
                path = imageUri.toString();
                OutputStream fos = resolver.openOutputStream(imageUri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Objects.requireNonNull(fos);
                fos.close();
                // This path is built from the storage root, relativeDirectory and the requested
                // name. It is not read back from the MediaStore, so it matches only if the stored
                // name wasn't changed.
                path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "/" + relativeDirectory + File.separator + fullFilePath + ".jpg").getAbsolutePath();

            }
        } catch (Exception ex) {
            // Errors reach the user only as a toast with the exception text. The caller sees null
            // or the URI string.
            Toast.makeText(context.getApplicationContext(), String.valueOf(ex), Toast.LENGTH_SHORT).show();
        }

        return path;
    }
}
