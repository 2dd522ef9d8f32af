/*
 * Lets the user type text in landscape and style it with font and color panels before returning.
 * onCreate wires the two tab buttons, loads a banner ad for non-premium users when the network is
 * available, and shows the font fragment first. Tapping a tab moves the highlight and replaces the
 * fragment in R.id.frameLayout. The done button validates the text and toggles the shared
 * AppFlags.photoCount, then finishes with RESULT_OK. The typed text is read through the static
 * textInput field, not the result intent.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.BaseFragment;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;

import app.fragment.FontFragmentLandscape;
import app.fragment.TextColorLandscapeFragment;

import ads.AdDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TextActivityLandscape extends BaseActivity implements View.OnClickListener {
    View fontPanel;
    View colorPanel;
    /**
     * Static, so it points at the EditText of the most recently created instance and is reachable
     * without an instance.
     */
    public static EditText textInput;
    public ImageView doneButton;
    TextView colorLabel;
    TextView fontLabel;
    Context context;
    RelativeLayout colorButton, fontButton;
    /**
     * True while the done button should pulse on the next text change; it is set back to true
     * whenever the text becomes empty.
     */
    Boolean showDoneAnimation = true;
    private Function0<Unit> pendingAction = null;

    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    androidActivityResult -> onActivityResultReceived(androidActivityResult));

    /**
     * The pending action runs only on RESULT_OK, a null action is skipped, and any exception it
     * throws is swallowed.
     */
    private void onActivityResultReceived(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            try {
                if (pendingAction != null) pendingAction.invoke();
            } catch (Exception ignored) {
            }
        }
    }
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard through the given view's window token, only when the input
        // method reports it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

        @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click. Ids other than the two tab buttons return before
        // showFragment, so fragment is never null there.
        hideKeyboard(v);
        BaseFragment fragment = null;
        switch (v.getId()) {
            case R.id.fontSelect:
                colorPanel.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
                // The chosen tab's label turns colorPrimary and the other turns black, matching
                // the initial state set in onCreate.
                colorLabel.setTextColor(getResources().getColor(R.color.Black));
                fontLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                fragment = new FontFragmentLandscape();
                break;
            case R.id.selectColor:
                colorPanel.setVisibility(View.VISIBLE);
                fontPanel.setVisibility(View.GONE);
                colorLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                fontLabel.setTextColor(getResources().getColor(R.color.Black));
                fragment = new TextColorLandscapeFragment();
                break;
            default:
                return;
        }
        showFragment(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(R.layout.text_layout_landscape);
        fontPanel = findViewById(R.id.fontClick);
        colorPanel = findViewById(R.id.colorClick);
        colorLabel = findViewById(R.id.color);
        fontLabel = findViewById(R.id.fonts);
        colorButton = findViewById(R.id.selectColor);
        fontButton = findViewById(R.id.fontSelect);
        colorButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        // Starts on the font tab, with the font panel visible and highlighted to match the
        // FontFragmentLandscape shown below.
        fontPanel.setVisibility(View.VISIBLE);
        fontLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        context = this;
        if(AppController.isPremium||AppController.isPremium){

        }else {
            // Both the view lookup and the ad load are caught and logged, so an ad failure still
            // lets the screen open.
            try {
                if (NetworkUtils.isNetworkAvailable(TextActivityLandscape.this)) {
                    View container = findViewById(R.id.small_banner_layout);
                    FrameLayout adBanner = container.findViewById(R.id.ad_container);
                    ShimmerFrameLayout shimmer = container.findViewById(R.id.shimmer_view_container);
                    try {
                        AdDialogs.loadBanner(TextActivityLandscape.this, AppController.isPremium, adBanner, shimmer);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        showFragment(new FontFragmentLandscape());
        textInput = (EditText) findViewById(R.id.typetxt_edt);
        // The same pulse animation object later drives the done button in the text watcher.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pulse);
        textInput.startAnimation(animation);
        doneButton = findViewById(R.id.done_textEd);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDone();
            }
        });
        textInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard; gaining focus stops the input's pulse.
                if (!hasFocus) {
                    hideKeyboard(v);
                } else {
                    textInput.clearAnimation();
                }
            }
        });

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("onTextChanged", "onTextChanged: " + s);
                // The done button pulses once per non-empty run of text. For example, typing "a"
                // starts the pulse and sets the flag to false, further letters do nothing, and
                // clearing back to "" stops it and rearms the flag.
                if (s.length() >= 0 && showDoneAnimation) {
                    doneButton.startAnimation(animation);
                    showDoneAnimation = false;
                }
                if (s.length() == 0) {
                    showDoneAnimation = true;
                    doneButton.clearAnimation();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Rejects empty or whitespace-only text with a toast. Otherwise photoCount alternates: at 1 it
     * is reset to 0 and the activity finishes only if still alive, and at any other value it is
     * incremented and the activity finishes, so 0 becomes 1.
     */
    private void handleDone() {
        if (textInput.getText().toString().equals("") || textInput.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
            return;
        } else if(AppFlags.photoCount ==1) {
            Log.d("OddNumberOfItemText ", "Clicked "+AppFlags.photoCount);
            AppFlags.photoCount=0;
            finishIfAlive();
        }else{
            AppFlags.photoCount = AppFlags.photoCount + 1;
            finishWithText();
        }
    }

    private void finishWithText() {
        // The trimmed text is written back into the shared textInput so later readers see it
        // without surrounding spaces. The result intent carries no data.
        String text = textInput.getText().toString().trim();
        textInput.setText(text);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void finishIfAlive() {
        // Skips finishing when the activity is already finishing or has been destroyed.
        if (!isDestroyed() && !isFinishing()) {
            finishWithText();
        }
    }


    public void showFragment(Fragment fragment) {
        try {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frameLayout, fragment);
            // Each swap is pushed onto the back stack under the fragment's toString name.
            fragmentTransaction.addToBackStack(fragment.toString());
            fragmentTransaction.setTransition(4097);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
