package storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saving below Android 10, where images are plain files in the public Pictures folder. The names
 * follow classes.AppConstants.saveBitmap: "<type>_image_<timestamp>_.jpg".
 */
public class FileHelper {

    /** A new file in Pictures/<folder>, or null when the folder cannot be made. */
    public static File createImageFile(Context context, String folder, String type) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        // isDirectory is checked first because mkdirs returns false when the folder already
        // exists.
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        // Stamped to the second, so two saves in one second share a name and the later write
        // replaces the file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, type + "_image_" + timeStamp + "_.jpg");
    }

    /** Writes the bitmap as JPEG; a write error is thrown as IllegalStateException. */
    public static void save(Context context, File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the top of the 0..100 range. try-with-resources closes the stream
            // even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
