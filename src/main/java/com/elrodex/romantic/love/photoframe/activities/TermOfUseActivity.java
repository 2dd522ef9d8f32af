/*
 * Shows the terms-of-use screen through a view binding and closes when its up button is tapped.
 * The binding sits in a Lazy, so the layout is inflated on the first getBinding call, which
 * onCreate makes before setContentView. Later calls reuse that same binding.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import viewbinding.TermOfUseBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TermOfUseActivity extends AppCompatActivity {
    private final Lazy binding;

    public TermOfUseActivity() {
        // Inflates the layout on first access
        final class BindingInitializer extends Lambda<TermOfUseBinding> implements Function0<TermOfUseBinding> {
            BindingInitializer() {
                super(0);
            }

            @Override
            public final TermOfUseBinding invoke() {
                return TermOfUseBinding.inflate(getLayoutInflater());
            }
        }
        // Deferring inflation keeps getLayoutInflater out of the constructor, where the activity
        // is not yet attached to a window.
        binding = LazyKt.lazy(new BindingInitializer());
    }

    private final TermOfUseBinding getBinding() {
        return (TermOfUseBinding) binding.getValue();
    }

    private static final void onCloseClicked(TermOfUseActivity activity, View it) {
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        getBinding().homeUpButton.setOnClickListener(v -> onCloseClicked(this, v));
    }
}
