/*
 * Base fragment that caches its host context and activity when attached, and offers helpers to
 * check a context before image loading, show short toasts and change view visibility. Subclasses
 * read the cached fields, which stay null until onAttach has run.
 */
package com.elrodex.romantic.love.photoframe.mvvm.fragments;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected String  TAG = "AdmobStatus";
    protected AppCompatActivity activity;
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host is not an AppCompatActivity.
        this.activity = (AppCompatActivity) getActivity();
    }

    /**
     * Returns false for null and for an AppCompatActivity that is finishing or destroyed; any
     * other context counts as usable.
     */
    protected static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof AppCompatActivity) {
            final AppCompatActivity activity = (AppCompatActivity) context;
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            }
        }
        return true;
    }

    protected void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    protected void show(View view) {
        if (view != null && !view.isShown()) {
            view.setVisibility(View.VISIBLE);
        }
    }
    protected void hide(View view) {
        // isShown also needs every ancestor visible, so a VISIBLE view under a hidden parent is
        // left as it is.
        if (view != null && view.isShown()) {
            view.setVisibility(View.GONE);
        }
    }
    /**
     * Unlike hide, the view keeps its layout space.
     */
    protected void invisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }



}
