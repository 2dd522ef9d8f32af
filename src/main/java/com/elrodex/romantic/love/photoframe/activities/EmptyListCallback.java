package com.elrodex.romantic.love.photoframe.activities;

import java.util.List;

import model.ImagePathItem;

import core.UnitValue;

import kotlin.jvm.functions.Function1;

import runtime.Lambda;
import runtime.NullChecks;

// Picker result callback that ignores the picked images
final class EmptyListCallback extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every picker.
     */
    public static final EmptyListCallback INSTANCE = new EmptyListCallback();

    EmptyListCallback() {
        super(1);
    }

    /**
     * The list is only null-checked; nothing is kept.
     */
    public final void invoke(List<ImagePathItem> it) {
        NullChecks.checkParameterNotNull(it, "it");
    }

    @Override
    public Object invoke(Object o) {
        invoke((List) o);
        return UnitValue.INSTANCE;
    }
}
