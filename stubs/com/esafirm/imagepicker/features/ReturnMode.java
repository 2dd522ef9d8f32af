// Stand-in for the esafirm imagepicker library (not served): the config's source/return mode.
package com.esafirm.imagepicker.features;

public enum ReturnMode { GALLERY_ONLY, NONE }
