package com.elrodex.romantic.love.photoframe.classes;

import android.graphics.drawable.Drawable;

/**
 * Data model for an item shown in the application's lists.
 * 
 * <h3>Constructors:</h3>
 * <ul>
 *   <li><strong>Default:</strong> Creates empty FrameItem for gradual population</li>
 *   <li><strong>Parameterized:</strong> Creates FrameItem with image and label</li>
 * </ul>
 */
public class FrameItem{
    /**
     * Left at 0 unless set. 0 is never a valid resource id, so it can stand for "not set".
     */
    int iconResId;
    int bgResId;
    /** Title; for asset items this holds the asset path */
    String title;
    /**
     * There is no setter; the image is set only by the two-argument constructor and is null
     * otherwise.
     */
    Drawable image;
    /**
     * Fields are package-private, so classes in this package can change them without the setters.
     */
    String label;

    /**
     * Default constructor creating an empty FrameItem.
     * Use setter methods to populate fields individually.
     */
    public FrameItem() {

    }
    /**
     * Constructor for creating FrameItem with image and label.
     * 
     * @param image The drawable image for the frame
     * @param label The text label for the frame
     */
    public FrameItem(Drawable image, String label) {
        // Only image and label are set. The resource ids stay 0 and title stays null.
        super();
        this.image = image;
        this.label = label;
    }

    /**
     * Gets the icon resource ID.
     * @return The icon resource ID
     */
    public int getIconResId() {
        return iconResId;
    }
    /**
     * Gets the background resource ID.
     * @return The background resource ID
     */
    public int getBgResId() {
        return bgResId;
    }
    /**
     * Gets the title.
     * @return The title
     */
    public String getTitle() {
        return title;
    }
    /**
     * Gets the drawable image.
     * @return The image drawable
     */
    public Drawable getImage() {
        return image;
    }
    /**
     * Gets the text label.
     * @return The label
     */
    public String getLabel() {
        return label;
    }
    /**
     * Sets the icon resource ID.
     * @param iconResId The icon resource ID to set
     */
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
    /**
     * Sets the background resource ID.
     * @param bgResId The background resource ID to set
     */
    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }
    /**
     * Sets the title.
     * @param title The title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Sets the text label.
     * @param label The label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
