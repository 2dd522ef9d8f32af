/*
 * A RelativeLayout that inflates the custom_toolbar layout into itself and exposes a title, a back
 * icon, a done text button and a remove-ads icon through setters. Views are looked up once while
 * the toolbar is constructed, so callers set text, visibility and click listeners after it has
 * been built.
 */
package com.elrodex.romantic.love.photoframe.mvvm.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrodex.romantic.love.photoframe.R;

public class CustomToolbar extends RelativeLayout {

    private TextView titleView;
    private TextView doneButton;
    private ImageView backButton;
    private ImageView removeAdsButton;

    /**
     * This is the only constructor, and it takes an AttributeSet, so the toolbar is made from a
     * layout.
     */
    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.custom_toolbar, this);

        // In the layout editor the method stops after inflating and leaves all four view fields
        // null, so no setter may be called in edit mode.
        if (isInEditMode()) {
            return;
        }
        titleView = findViewById(R.id.titleActionbar);
        // getDoneButton runs a fresh lookup on each call; storing its result here lets the setters
        // use the field.
        doneButton = getDoneButton();
        backButton = findViewById(R.id.backActionbar);
        removeAdsButton = findViewById(R.id.tattoos);
        setTouchEffect(backButton);
    }

    public void setDoneVisible(boolean visibility) {
        doneButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public TextView getDoneButton() {
        return findViewById(R.id.doneActionButton);
    }

    public void setDoneText(String text) {
        doneButton.setText(text);
    }


    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnDoneClickListener(OnClickListener listener) {
        doneButton.setOnClickListener(listener);
    }

    public void setRemoveAdsClickListener(OnClickListener listener) {
        removeAdsButton.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    // Darkens the icon while it is pressed and restores it on release or cancel
    protected void setTouchEffect(ImageView imageView) {
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Actions 0, 1 and 3 are MotionEvent's down, up and cancel; any other action, such
                // as a move, leaves the filter as it is.
                if (action == 0) {
                    ((ImageView) v).getDrawable().setColorFilter(570425344, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                } else if (action == 1 || action == 3) {
                    ImageView view = (ImageView) v;
                    view.getDrawable().clearColorFilter();
                    view.invalidate();
                }
                // Returning false leaves the event unconsumed, so a listener set through
                // setOnBackClickListener still fires.
                return false;
            }
        });
    }
}
