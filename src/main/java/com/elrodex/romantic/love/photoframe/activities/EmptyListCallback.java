/*
 * Provides one shared function that takes a list of picked images, only checks that the list is
 * non-null, and returns Unit. PickerActivity registers it as its picker callback.
 */
package com.elrodex.romantic.love.photoframe.activities;

import java.util.List;

import com.esafirm.imagepicker.model.Image;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Picker result callback that ignores the picked images
final class EmptyListCallback extends Lambda implements Function1 {
    public static final EmptyListCallback INSTANCE = new EmptyListCallback();

    EmptyListCallback() {
        super(1);
    }

    public final void invoke(List<Image> it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object o) {
        invoke((List) o);
        return Unit.INSTANCE;
    }
}
