// Stand-in for the esafirm imagepicker library (not served): registers the picker result on an activity.
package com.esafirm.imagepicker.features;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImagePickerLauncherKt {
    private ImagePickerLauncherKt() {}

    public static ImagePickerLauncher registerImagePicker(ComponentActivity activity, Function1<? super List<Image>, Unit> callback) {
        return new ImagePickerLauncher(activity, activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> callback.invoke(result.getResultCode() == Activity.RESULT_OK
                        ? ImagePicker.getImages(result.getData()) : new ArrayList<>())));
    }
}
