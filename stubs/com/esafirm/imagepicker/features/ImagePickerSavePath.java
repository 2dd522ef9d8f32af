// Stand-in for the esafirm imagepicker library (not served): where camera shots would be saved.
package com.esafirm.imagepicker.features;

import java.io.Serializable;

public class ImagePickerSavePath implements Serializable {
    private final String path;
    private final boolean isRelative;

    public ImagePickerSavePath(String path, boolean isRelative) {
        this.path = path;
        this.isRelative = isRelative;
    }

    public ImagePickerSavePath(String path) {
        this(path, true);
    }
}
