// Stand-in for the esafirm imagepicker library (not served): the ImagePickerConfig { ... } builder.
package com.esafirm.imagepicker.features;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImagePickerConfigKt {
    private ImagePickerConfigKt() {}

    public static ImagePickerConfig ImagePickerConfig(Function1<? super ImagePickerConfig, Unit> block) {
        ImagePickerConfig config = new ImagePickerConfig();
        block.invoke(config);
        return config;
    }
}
