// Stand-in for the xiaopo PuzzleView library (not served): a layout is a list of areas, each a
// convex polygon in coordinates from 0 to 1 of the puzzle view.
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {
    private final List<float[]> areas = new ArrayList<>();

    /** Adds the areas with addArea/addRect. */
    protected abstract void layout();

    protected void addArea(float... xy) {
        areas.add(xy);
    }

    protected void addRect(float left, float top, float right, float bottom) {
        addArea(left, top, right, top, right, bottom, left, bottom);
    }

    public int getAreaCount() {
        if (areas.isEmpty()) layout();
        return areas.size();
    }

    public float[] getArea(int index) {
        getAreaCount();
        return areas.get(index);
    }
}
