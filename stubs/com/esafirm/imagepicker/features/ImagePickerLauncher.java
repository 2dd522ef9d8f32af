// Stand-in for the esafirm imagepicker library (not served): starts the picker screen with a config.
package com.esafirm.imagepicker.features;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public class ImagePickerLauncher {
    private final Context context;
    private final ActivityResultLauncher<Intent> launcher;

    ImagePickerLauncher(Context context, ActivityResultLauncher<Intent> launcher) {
        this.context = context;
        this.launcher = launcher;
    }

    public void launch(ImagePickerConfig config) {
        launcher.launch(new Intent(context, ImagePickerActivity.class).putExtra(ImagePickerActivity.EXTRA_CONFIG, config));
    }
}
