/*
 * Static helpers that pass a data source, a repository and a category item into a
 * SingleFramesSelectionActivity through its setters, each only forwarding its argument.
 */
package com.elrodex.romantic.love.photoframe.newframeapikotlin;

import ed.c_2;

public final class ActivityBridge {
    public static void injectDataSource(SingleFramesSelectionActivity activity, ed.a_2 dataSource) {
        activity.setDataSource(dataSource);
    }

    public static void injectRepository(SingleFramesSelectionActivity activity, zc.a_2 repository) {
        activity.setRepository(repository);
    }

    public static void injectCategoryItem(SingleFramesSelectionActivity activity, c_2 categoryItem) {
        activity.setCategoryItem(categoryItem);
    }
}
