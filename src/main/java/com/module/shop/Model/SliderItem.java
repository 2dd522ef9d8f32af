package com.module.shop.Model;

/** One slide of the shop's top banner: an image and its caption. */
public class SliderItem {
    private final String description;
    /**
     * May be an android_asset file URL as well as a web address.
     */
    private final String imageUrl;

    public SliderItem(String description, String imageUrl) {
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
