// Stand-in for com.android.support:exifinterface (not served), which Picasso 2.71828 calls for the
// orientation of a file it loads (FileRequestHandler); a device build's Jetifier points those calls
// at androidx's ExifInterface, and so does this class.
package android.support.media;

import java.io.IOException;

public class ExifInterface {
    private final androidx.exifinterface.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new androidx.exifinterface.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
