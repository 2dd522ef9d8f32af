package com.elrodex.romantic.love.photoframe.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import model.ImagePathItem;

import collections.CollectionUtils;

import core.UnitValue;

import picker.ImagePickerResult;
import picker.PickerConfig;
import picker.PickerLauncher;
import picker.PickerLauncherFactory;
import picker.SaveDirectory;
import picker.SelectionMode;
import picker.SourceMode;

import kotlin.jvm.functions.Function1;

import runtime.Lambda;
import runtime.NullChecks;

public final class PickerActivity extends AppCompatActivity {
    private final ArrayList<ImagePathItem> selectedImages = new ArrayList<>();
    /**
     * The callback ignores the picked list; the selection is read from the returned intent in
     * onActivityResult instead.
     */
    private final PickerLauncher imagePicker = PickerLauncherFactory.register(this, null, EmptyListCallback.INSTANCE, 1, null);
    private boolean checkPhoto;
    private final Intent resultIntent = new Intent();
    /**
     * Overwritten in onCreate before the picker launches, where a missing extra gives 1.
     */
    private int maxPhotos = Integer.MAX_VALUE;

    /**
     * A new config is built on each launch, so checkPhoto and maxPhotos are read at that moment.
     */
    private final PickerConfig createPickerConfig() {
        // Fills in the picker settings for the current request
        final class ConfigInitializer extends Lambda implements Function1 {
            ConfigInitializer() {
                super(1);
            }

            public final void invoke(PickerConfig config) {
                NullChecks.checkParameterNotNull(config, "$this$invoke");
                // checkPhoto switches to a single pick with a gallery-only source; otherwise
                // several images may be picked.
                config.setSelectionMode(isCheckPhoto() ? SelectionMode.SINGLE : SelectionMode.MULTIPLE);
                config.setPremium(AppController.isPremium);
                config.setAdFree(AppController.isPremium);
                config.setLanguage("en");
                config.setTheme(R.style.ImagePickerTheme);
                config.setSourceMode(isCheckPhoto() ? SourceMode.GALLERY_ONLY : SourceMode.NONE);
                config.setFolderMode(true);
                config.setBackgroundColor(-1);
                config.setFolderTitle("Gallery");
                config.setImageTitle("Tap to select");
                config.setDoneTitle("DONE");
                config.setShowNumberIndicator(true);
                // Depends on maxPhotos already holding the intent value, which onCreate sets
                // before calling startPicker.
                config.setMaxSize(maxPhotos);
                config.setShowCamera(false);
                config.setSaveDirectory(new SaveDirectory("Camera", false, 2, null));
                String path = Environment.getExternalStorageDirectory().getPath();
                NullChecks.checkExpressionNotNull(path, "getExternalStorageDirectory().path");
                config.setSaveDirectory(new SaveDirectory(path, false));
                Log.e("printImages1", "savePath = " + Environment.getExternalStorageDirectory().getPath());
            }

            @Override
            public Object invoke(Object o) {
                invoke((PickerConfig) o);
                return UnitValue.INSTANCE;
            }
        }
        return PickerConfig.Companion.create(new ConfigInitializer());
    }

    private final void startPicker() {
        imagePicker.launch(createPickerConfig());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras must be read before startPicker, since the config reads them when it is
        // built.
        checkPhoto = getIntent().getBooleanExtra("checkPhoto", false);
        maxPhotos = getIntent().getIntExtra("maxPhotos", 1);
        startPicker();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is RESULT_OK. The list is cleared first so a repeated result does not add to earlier
        // picks, and a null image list becomes empty.
        if (resultCode == -1 && intent != null) {
            selectedImages.clear();
            List<ImagePathItem> images = ImagePickerResult.Companion.getImages(intent);
            selectedImages.addAll((Collection) (images == null ? CollectionUtils.emptyList() : images));
            handleSelectedImages(selectedImages);
            // The caller receives the selection under "imagePath" with RESULT_OK.
            resultIntent.putParcelableArrayListExtra("imagePath", selectedImages);
            setResult(-1, resultIntent);
            finish();
            Log.e("printImages", "printImages = " + CollectionUtils.joinToString(selectedImages, "\n", null, null, 0, null, null, 62, null));
            // Returning here skips the superclass handler for a handled pick.
            return;
        } else if (resultCode == 0 && intent == null) {
            finish();
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }



    private final void handleSelectedImages(List<ImagePathItem> imageFiles) {

    }

    public final boolean isCheckPhoto() {
        return checkPhoto;
    }


}
