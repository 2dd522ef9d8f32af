// Stand-in for the zomato photofilters library (not served): one step of a Filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * The library's interface also has getTag and setTag.
 */
public interface SubFilter {
    /** Returns a new mutable bitmap with this step applied; the input is left as it is. */
    Bitmap process(Bitmap input);
}
