// Stand-in for the zomato photofilters library (not served): a chain of sub-filters, in plain Java (no native library).
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** Applies the sub-filters in order and returns a new mutable ARGB_8888 bitmap. */
    public Bitmap processFilter(Bitmap input) {
        // The input stays untouched; the library filters it in place.
        Bitmap out = input.copy(Bitmap.Config.ARGB_8888, true);
        for (SubFilter subFilter : subFilters) {
            Bitmap next = subFilter.process(out);
            if (next != out) out.recycle();
            out = next;
        }
        return out;
    }
}
