/*
 * Declares the inject call that fills a SingleFramesSelectionActivity's dependencies.
 */
package com.elrodex.romantic.love.photoframe.newframeapikotlin;

public interface SingleFramesInjector {
    void inject(SingleFramesSelectionActivity singleFramesSelectionActivity);
}
