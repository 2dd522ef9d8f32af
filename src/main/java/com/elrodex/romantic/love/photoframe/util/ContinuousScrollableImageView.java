package com.elrodex.romantic.love.photoframe.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The decorative image at the top of the pro screen (activity_pro, id scoller_anim). The screen
 * only finds it; it shows its image like a plain image view.
 */
public class ContinuousScrollableImageView extends AppCompatImageView {

    public ContinuousScrollableImageView(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation calls for the view declared in activity_pro.
     */
    public ContinuousScrollableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContinuousScrollableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
