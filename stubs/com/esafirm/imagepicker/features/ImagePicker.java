// Stand-in for the esafirm imagepicker library (not served): reads the picked images from a result Intent.
package com.esafirm.imagepicker.features;

import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public final class ImagePicker {
    static final String EXTRA_IMAGES = "com.esafirm.imagepicker.images";

    private ImagePicker() {}

    public static List<Image> getImages(Intent intent) {
        List<Image> images = intent == null ? null : intent.<Image>getParcelableArrayListExtra(EXTRA_IMAGES);
        return images == null ? new ArrayList<>() : images;
    }
}
