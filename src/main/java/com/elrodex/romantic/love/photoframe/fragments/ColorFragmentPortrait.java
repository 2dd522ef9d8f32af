/*
 * Same layout and behavior as the landscape color fragment, but the user-chosen color goes to the
 * static typeEditText on TextActivityPortrait. The picker carries a fading bubble flag and
 * attached alpha and brightness sliders. Each color event hides the keyboard, and only events the
 * user caused recolor the text. The context comes from BaseFragment.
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
import com.elrodex.romantic.love.photoframe.activities.TextActivityPortrait;
import com.elrodex.romantic.love.photoframe.classes.BaseFragment;

public class ColorFragmentPortrait extends BaseFragment {
    private ColorPickerView colorPickerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.color_fragment, container, false);
        colorPickerView = view.findViewById(R.id.colorPickerView);
        BubbleFlag bubbleFlag = new BubbleFlag(context);
        bubbleFlag.setFlagMode(FlagMode.FADE);
        colorPickerView.setFlagView(bubbleFlag);
        colorPickerView.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color, boolean fromUser) {
                // Runs for every color event, including those not caused by the user.
                hideKeyboard(colorPickerView);
                if (fromUser) {
                    // Programmatic color events skip this, so the text keeps its color until the
                    // user picks one.
                    TextActivityPortrait.typeEditText.setTextColor(color);
                }
            }
        });

        AlphaSlideBar alphaSlideBar =  (AlphaSlideBar) view.findViewById(R.id.alphaSlideBar);
        // With both sliders attached, the color passed to the listener reflects their alpha and
        // brightness.
        colorPickerView.attachAlphaSlider(alphaSlideBar);

        BrightnessSlideBar brightnessSlideBar = (BrightnessSlideBar) view.findViewById(R.id.brightnessSlide);
        colorPickerView.attachBrightnessSlider(brightnessSlideBar);

        // Makes the picker follow this fragment's lifecycle.
        colorPickerView.setLifecycleOwner(this);
        return view;
    }

    /**
     * Checks isActive before hiding, and uses the window token of the view passed in.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
