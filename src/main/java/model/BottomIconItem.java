package model;

import android.graphics.drawable.Drawable;

/**
 * One entry of the bottom icon strip: the icon and the title shown under it.
 */
public class BottomIconItem {
    private final Drawable icon;
    private final String title;

    /**
     * Both fields are final, so an item never changes once built.
     */
    public BottomIconItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
