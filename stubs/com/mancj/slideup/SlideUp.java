// Stand-in for the mancj SlideUp library (not served): shows a view by sliding it up from the
// bottom and hides it by sliding it down; it starts hidden.
package com.mancj.slideup;

import android.view.View;

public class SlideUp {
    private static final long DURATION_MS = 300;
    private final View view;
    private boolean visible;

    SlideUp(View view) {
        this.view = view;
        view.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        if (visible) return;
        visible = true;
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels / 3f);
        view.animate().translationY(0).setDuration(DURATION_MS).start();
    }

    public void hide() {
        if (!visible) return;
        visible = false;
        view.animate().cancel();
        view.animate().translationY(view.getHeight()).setDuration(DURATION_MS)
                .withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
