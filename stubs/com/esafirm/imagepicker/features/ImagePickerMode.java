// Stand-in for the esafirm imagepicker library (not served): single or multiple selection.
package com.esafirm.imagepicker.features;

public enum ImagePickerMode { SINGLE, MULTIPLE }
