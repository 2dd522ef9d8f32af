// Stand-in for the esafirm imagepicker library (not served): the settings the picker screen is started with.
package com.esafirm.imagepicker.features;

import java.io.Serializable;

public class ImagePickerConfig implements Serializable {
    ImagePickerMode selectionMode = ImagePickerMode.MULTIPLE;
    ReturnMode sourceMode = ReturnMode.NONE;
    ImagePickerSavePath saveDirectory;
    boolean premium, adFree, folderMode, showNumberIndicator, showCamera;
    String language, folderTitle, imageTitle, doneTitle;
    int theme, backgroundColor = -1, maxSize = Integer.MAX_VALUE;

    public void setSelectionMode(ImagePickerMode mode) { selectionMode = mode; }
    public void setSourceMode(ReturnMode mode) { sourceMode = mode; }
    public void setSaveDirectory(ImagePickerSavePath dir) { saveDirectory = dir; }
    public void setPremium(boolean v) { premium = v; }
    public void setAdFree(boolean v) { adFree = v; }
    public void setFolderMode(boolean v) { folderMode = v; }
    public void setShowNumberIndicator(boolean v) { showNumberIndicator = v; }
    public void setShowCamera(boolean v) { showCamera = v; }
    public void setLanguage(String v) { language = v; }
    public void setFolderTitle(String v) { folderTitle = v; }
    public void setImageTitle(String v) { imageTitle = v; }
    public void setDoneTitle(String v) { doneTitle = v; }
    public void setTheme(int v) { theme = v; }
    public void setBackgroundColor(int v) { backgroundColor = v; }
    public void setMaxSize(int v) { maxSize = v; }
}
