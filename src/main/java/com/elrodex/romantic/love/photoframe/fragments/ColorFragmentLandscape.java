/*
 * Hosts a color picker with attached alpha and brightness sliders. Colors the user picks are
 * written straight into the text color of the static text field on TextActivityLandscape. Every
 * color event also hides the soft keyboard. The context used here is inherited from BaseFragment.
 */
package com.elrodex.romantic.love.photoframe.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.listeners.ColorListener;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.TextActivityLandscape;
import com.elrodex.romantic.love.photoframe.classes.BaseFragment;

public class ColorFragmentLandscape extends BaseFragment {

    private ColorPickerView colorPickerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.color_fragment, container, false);
        colorPickerView = view.findViewById(R.id.colorPickerView);
        // The bubble flag displays the selected color over the picker, in fade mode.
        BubbleFlag bubbleFlag = new BubbleFlag(context);
        bubbleFlag.setFlagMode(FlagMode.FADE);
        colorPickerView.setFlagView(bubbleFlag);
        colorPickerView.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color, boolean fromUser) {
                hideKeyboard(colorPickerView);
                if (fromUser) {
                    TextActivityLandscape.textInput.setTextColor(color);
                }
            }
        });

        AlphaSlideBar alphaSlideBar = view.findViewById(R.id.alphaSlideBar);
        // Attaching the alpha and brightness sliders makes the reported color include their
        // settings.
        colorPickerView.attachAlphaSlider(alphaSlideBar);

        BrightnessSlideBar brightnessSlideBar = view.findViewById(R.id.brightnessSlide);
        colorPickerView.attachBrightnessSlider(brightnessSlideBar);

        // Ties the picker to this fragment's lifecycle.
        colorPickerView.setLifecycleOwner(this);
        return view;
    }

    /**
     * Hides the keyboard only when the input method manager reports it is active, using the given
     * view's window token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
