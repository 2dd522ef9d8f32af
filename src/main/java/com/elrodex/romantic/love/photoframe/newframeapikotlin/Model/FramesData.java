/*
 * A FramesDataItem list whose Object-typed ArrayList lookups pass only FramesDataItem arguments on
 * to typed overloads that delegate to ArrayList.
 */
package com.elrodex.romantic.love.photoframe.newframeapikotlin.Model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class FramesData extends ArrayList<FramesDataItem> {
    public boolean contains(FramesDataItem framesDataItem) {
        return super.contains(framesDataItem);
    }

    /**
     * Any argument that is not a FramesDataItem, null included, gives false without a search, so
     * contains(null) is false even when the list holds a null. The cast then selects the typed
     * overload, not this method, so there is no recursion.
     */
    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof FramesDataItem)) {
            return false;
        }
        return contains((FramesDataItem) obj);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(FramesDataItem framesDataItem) {
        return super.indexOf(framesDataItem);
    }

    /**
     * As in contains, another type or null gives -1.
     */
    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof FramesDataItem)) {
            return -1;
        }
        return indexOf((FramesDataItem) obj);
    }

    public int lastIndexOf(FramesDataItem framesDataItem) {
        return super.lastIndexOf(framesDataItem);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof FramesDataItem)) {
            return -1;
        }
        return lastIndexOf((FramesDataItem) obj);
    }

    @Override
    public final FramesDataItem remove(int index) {
        return removeAt(index);
    }

    public boolean remove(FramesDataItem framesDataItem) {
        return super.remove(framesDataItem);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof FramesDataItem)) {
            return false;
        }
        return remove((FramesDataItem) obj);
    }

    /**
     * super.remove(int) is ArrayList's own method, so remove(int) and removeAt never call each
     * other in a loop.
     */
    public FramesDataItem removeAt(int index) {
        return super.remove(index);
    }

    @Override
    public final int size() {
        return getSize();
    }
}
