/*
 * Inflates the shared colour layout and attaches alpha and brightness sliders to a
 * ColorPickerView. On each pick it hides the soft keyboard, and for picks the user made it applies
 * the colour.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.flag.FlagView;
import com.skydoves.colorpickerview.listeners.ColorListener;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.TextActivityLandscape;
import com.elrodex.romantic.love.photoframe.classes.BaseFragment;

/**
 * Colour picker for landscape text editing; user picks recolour TextActivityLandscape's static
 * textInput.
 */
public class TextColorLandscapeFragment extends BaseFragment {

    /**
     * Kept as a field so that the listener can pass it to hideKeyboard for a window token.
     */
    private ColorPickerView colorPickerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.color_fragment, container, false);
        // The picker and alpha bar ids come from the library's resources, while the brightness bar
        // id comes from the app's own.
        colorPickerView = v.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView);

        // The bubble flag fades in while picking and shows the current colour; it needs
        // context, which must be set before the view is created.
        FlagView flagView = new BubbleFlag(context);
        flagView.setFlagMode(FlagMode.FADE);
        colorPickerView.setFlagView(flagView);

        // The keyboard is hidden on every colour callback, including ones the user did not
        // trigger, but only user picks change the text colour.
        colorPickerView.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color, boolean fromUser) {
                hideKeyboard(colorPickerView);
                if (fromUser) {
                    // The colour is a packed ARGB int, so the alpha slider's transparency reaches
                    // the text as well.
                    TextActivityLandscape.textInput.setTextColor(color);
                }
            }
        });

        AlphaSlideBar alphaSlideBar = v.findViewById(com.skydoves.colorpickerview.R.id.alphaSlideBar);
        // Once attached, the sliders' values are folded into the colour that the listener
        // receives.
        colorPickerView.attachAlphaSlider(alphaSlideBar);
        BrightnessSlideBar brightnessSlideBar = v.findViewById(R.id.brightnessSlide);
        colorPickerView.attachBrightnessSlider(brightnessSlideBar);
        colorPickerView.setLifecycleOwner(this);

        return v;
    }

    /**
     * Hides the soft keyboard through the window token of the given view, and only when the input
     * method manager reports itself active.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
    }
}
