/*
 * Opens the image picker as soon as the activity is created and hands the chosen images back to
 * the caller. onCreate reads the checkPhoto and maxPhotos extras into fields before startPicker
 * runs, because createPickerConfig reads those fields when it builds the config. Picked images
 * arrive in onActivityResult, are copied into selectedImages, attached to resultIntent and
 * returned with RESULT_OK. A cancelled result only closes the activity.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerConfigKt;
import com.esafirm.imagepicker.features.ImagePickerLauncher;
import com.esafirm.imagepicker.features.ImagePickerLauncherKt;
import com.esafirm.imagepicker.features.ImagePickerMode;
import com.esafirm.imagepicker.features.ImagePickerSavePath;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PickerActivity extends AppCompatActivity {
    /**
     * Holds the latest picks and is reused for each result. It is sent back as a parcelable list
     * extra.
     */
    private final ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Its callback discards the list it receives, so the images this activity returns are read in
     * onActivityResult.
     */
    private final ImagePickerLauncher imagePicker = ImagePickerLauncherKt.registerImagePicker(this, EmptyListCallback.INSTANCE);
    private boolean checkPhoto;
    private final Intent resultIntent = new Intent();
    /**
     * onCreate replaces this with the maxPhotos extra, which defaults to 1 when absent.
     */
    private int maxPhotos = Integer.MAX_VALUE;

    /**
     * Builds the config by passing ConfigInitializer to the ImagePickerConfig factory, which runs
     * it on the new config. Because the settings read checkPhoto and maxPhotos, call this only
     * after onCreate has set them.
     */
    private final ImagePickerConfig createPickerConfig() {
        // Fills in the picker settings for the current request
        final class ConfigInitializer extends Lambda implements Function1 {
            ConfigInitializer() {
                super(1);
            }

            public final void invoke(ImagePickerConfig config) {
                // checkPhoto true gives single selection with a gallery-only source. False gives
                // multiple selection with ReturnMode.NONE, as set a few lines below.
                config.setSelectionMode(isCheckPhoto() ? ImagePickerMode.SINGLE : ImagePickerMode.MULTIPLE);
                config.setPremium(AppController.isPremium);
                config.setAdFree(AppController.isPremium);
                config.setLanguage("en");
                config.setTheme(R.style.ImagePickerTheme);
                config.setSourceMode(isCheckPhoto() ? ReturnMode.GALLERY_ONLY : ReturnMode.NONE);
                config.setFolderMode(true);
                config.setBackgroundColor(Color.WHITE);
                config.setFolderTitle("Gallery");
                config.setImageTitle("Tap to select");
                config.setDoneTitle("DONE");
                config.setShowNumberIndicator(true);
                // Caps how many images can be selected; for example, a maxPhotos extra of 4 allows
                // up to four picks.
                config.setMaxSize(maxPhotos);
                config.setShowCamera(false);
                config.setSaveDirectory(new ImagePickerSavePath("Camera"));
                String path = Environment.getExternalStorageDirectory().getPath();
                config.setSaveDirectory(new ImagePickerSavePath(path, false));
                Log.e("printImages1", "savePath = " + Environment.getExternalStorageDirectory().getPath());
            }

            @Override
            public Object invoke(Object o) {
                invoke((ImagePickerConfig) o);
                return Unit.INSTANCE;
            }
        }
        return ImagePickerConfigKt.ImagePickerConfig(new ConfigInitializer());
    }

    private final void startPicker() {
        imagePicker.launch(createPickerConfig());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras must be stored before startPicker below, since the config is built from
        // these fields.
        checkPhoto = getIntent().getBooleanExtra("checkPhoto", false);
        maxPhotos = getIntent().getIntExtra("maxPhotos", 1);
        startPicker();
    }

    /**
     * Only RESULT_OK with a non-null intent returns images. A result code of 0 (RESULT_CANCELED)
     * finishes without setting a result, and any other code falls through to the superclass.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The list is cleared first so a repeated result does not add to earlier picks, and a null
        // image list becomes empty.
        if (resultCode == RESULT_OK && intent != null) {
            selectedImages.clear();
            List<Image> images = ImagePicker.getImages(intent);
            selectedImages.addAll((Collection) (images == null ? CollectionsKt.emptyList() : images));
            handleSelectedImages(selectedImages);
            // Callers read the picks from the "imagePath" extra as a list of Image parcelables.
            resultIntent.putParcelableArrayListExtra("imagePath", selectedImages);
            setResult(RESULT_OK, resultIntent);
            finish();
            Log.e("printImages", "printImages = " + CollectionsKt.joinToString(selectedImages, "\n", "", "", -1, "...", null));
            return;
        } else if (resultCode == 0) {
            finish();
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }



    private final void handleSelectedImages(List<Image> imageFiles) {

    }

    /**
     * ConfigInitializer reads this to choose single or multiple selection and the source mode.
     */
    public final boolean isCheckPhoto() {
        return checkPhoto;
    }


}
