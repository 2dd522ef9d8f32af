package com.elrodex.romantic.love.photoframe.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * CustomImageView - ImageView that keeps the last Bitmap set on it
 * 
 * <p>Whenever a Bitmap is set through {@link #setImageBitmap(Bitmap)}, it is also
 * stored in a static field shared by all instances, so it can be read later
 * through {@link #getCurrentBitmap()}.</p>
 * 
 * @see androidx.appcompat.widget.AppCompatImageView
 */
public class CustomImageView extends AppCompatImageView {

    /** Static reference to the current Bitmap - shared across all instances */
    public static Bitmap currentBitmap;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Get the currently cached Bitmap
     * @return The current Bitmap, or null if none has been set
     */
    public static Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    /**
     * Set the image bitmap and cache it statically
     * @param bm The bitmap to display
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only this setter updates the shared field; setImageDrawable, setImageResource and
        // setImageURI leave it holding the previous bitmap. The field is static, so the last call
        // from any instance wins, and the bitmap stays reachable through it until replaced.
        currentBitmap = bm;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }
}
