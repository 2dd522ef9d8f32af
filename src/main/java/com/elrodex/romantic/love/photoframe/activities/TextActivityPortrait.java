/*
 * Text entry screen: the user types into an EditText, switches between font and color tabs whose
 * fragments share one container, and confirms with a done button. Confirmation accepts only
 * non-blank text, trims it, returns RESULT_OK with an empty Intent and finishes, toggling the
 * shared AppFlags.frameIndex counter. The text itself stays in the static typeEditText field.
 * Non-premium users with a network connection get a banner ad.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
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
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;

import app.fragment.FontFragmentPortrait;
import app.fragment.TextColorPortraitFragment;

import ads.AdDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TextActivityPortrait extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it and it points at the view found by the latest onCreate.
     * It is null before the first onCreate.
     */
    public static EditText typeEditText;
    public ImageView doneButton;
    Context appContext;
    View fontPanel;
    View colorPanel;
    TextView colorTab;
    TextView fontTab;
    RelativeLayout colorSelectLayout;
    RelativeLayout fontSelectLayout;
    FontFragmentPortrait fontFragment;
    TextColorPortraitFragment colorFragment;
    /**
     * Lets the done button pulse start once per stretch of non-empty text. It is reset when the
     * text becomes empty.
     */
    Boolean canAnimateDone = true;
    private Function0<Unit> resultCallback = null;
    /**
     * Registered in a field initializer so the launcher exists before the activity is STARTED, as
     * the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onResultReceived(result));

    /**
     * Only RESULT_OK runs resultCallback. Any exception it throws is caught here and not
     * propagated.
     */
    private void onResultReceived(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            try {
                Function0<Unit> action = resultCallback;
                if (action != null) {
                    action.invoke();
                }
            } catch (Exception ignored) {
            }
        }
    }


    private void onDoneClicked() {
        // Needs at least one non-whitespace character. For example, "  " trims to "" and shows the
        // toast, leaving frameIndex unchanged.
        if (!typeEditText.getText().toString().equals("") && !typeEditText.getText().toString().trim().equals("")) {
            // frameIndex alternates across confirmations: 0 becomes 1 and the screen finishes,
            // while 1 resets to 0 and finishes only if the activity is still alive. A value of 2
            // or more keeps increasing.
            if (AppFlags.frameIndex == 1) {
                Log.d("EvenNumberOfItemText ", "Clicked " + AppFlags.frameIndex);
                AppFlags.frameIndex = 0;
                finishIfAlive();
            } else {
                AppFlags.frameIndex++;
                saveTextAndFinish();
            }
        } else {
            Toast.makeText(this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
        }
    }

    private void finishIfAlive() {
        if (!isDestroyed() && !isFinishing()) {
            saveTextAndFinish();
        }
    }

    /**
     * For example, "  hi " is written back as "hi". The result Intent carries no extras, so the
     * text is reachable only through typeEditText.
     */
    private void saveTextAndFinish() {
        String text = typeEditText.getText().toString().trim();
        typeEditText.setText(text);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        hideKeyboard(v);
        int id = v.getId();
        if (id == R.id.selectColor) {
            colorPanel.setVisibility(View.VISIBLE);
            fontPanel.setVisibility(View.GONE);
            colorTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            fontTab.setTextColor(getResources().getColor(R.color.Black));
            showFragment(colorFragment);
        } else if (id == R.id.fontSelect) {
            colorPanel.setVisibility(View.GONE);
            fontPanel.setVisibility(View.VISIBLE);
            colorTab.setTextColor(getResources().getColor(R.color.Black));
            fontTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            showFragment(fontFragment);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initActionBar();
        setContentView(R.layout.text_layout_portrait);
        fontPanel = findViewById(R.id.fontClick);
        colorPanel = findViewById(R.id.colorClick);
        colorTab = findViewById(R.id.color);  /* Color tab label */
        fontTab = findViewById(R.id.fonts);   /* Font tab label */
        colorSelectLayout = findViewById(R.id.selectColor);
        fontSelectLayout = findViewById(R.id.fontSelect);
        colorSelectLayout.setOnClickListener(this);
        fontSelectLayout.setOnClickListener(this);
        // The screen starts on the font tab. The color panel keeps its layout visibility until a
        // tab is clicked.
        fontPanel.setVisibility(View.VISIBLE);
        fontTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        appContext = this;


        // The banner is requested only without premium and with a network connection. Any
        // exception from the lookup or load is printed, and the screen continues without an ad.
        if (!AppController.isPremium) {
            if (!AppController.isPremium) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    try {
                        AdDialogs.loadBanner(this,
                                AppController.isPremium,
                                (FrameLayout) findViewById(R.id.small_banner_layout).findViewById(R.id.ad_container),
                                (ShimmerFrameLayout) findViewById(R.id.small_banner_layout).findViewById(R.id.shimmer_view_container));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }
        // Both fragments are created once and reused on every tab switch.
        fontFragment = new FontFragmentPortrait();
        colorFragment = new TextColorPortraitFragment();
        showFragment(fontFragment);
        typeEditText = findViewById(R.id.typetxt_edt);
        // One pulse animation instance is shared by the edit field and the done button. The
        // field's pulse stops once it gains focus.
        Animation pulseAnimation = AnimationUtils.loadAnimation(appContext, R.anim.pulse);
        typeEditText.startAnimation(pulseAnimation);
        doneButton = findViewById(R.id.done_textEd);
        setBackTouchEffect(doneButton);
        doneButton.setOnClickListener(view -> {
            onDoneClicked();
        });

        typeEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideKeyboard(v);
            } else {
                typeEditText.clearAnimation();
            }
        });

        typeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("onTextChanged", "onTextChanged: " + s);
                // A length is never negative, so only canAnimateDone decides here. Trace: typing
                // "a" starts the pulse and clears the flag, "ab" leaves it running, and deleting
                // back to "" clears the animation and sets the flag so the next character pulses
                // again.
                if (s.length() >= 0) {
                    if (canAnimateDone) {
                        doneButton.startAnimation(pulseAnimation);
                        canAnimateDone = false;
                    }
                }
                if (s.length() == 0) {
                    canAnimateDone = true;
                    doneButton.clearAnimation();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void setBackTouchEffect(ImageView backButton) {
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL: the drawable is tinted
        // while pressed and cleared on release or cancel. Returning false leaves the event to the
        // view's click listener.
        backButton.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case 0:
                    ImageView imageView = (ImageView) view;
                    imageView.getDrawable().setColorFilter(0x22000000, PorterDuff.Mode.SRC_ATOP);
                    imageView.invalidate();
                    return false;
                case 1:
                case 3:
                    ImageView imageView2 = (ImageView) view;
                    imageView2.getDrawable().clearColorFilter();
                    imageView2.invalidate();
                    return false;
                default:
                    return false;
            }
        });
    }
    /**
     * Replaces the content of frameLayout and records the transaction under the fragment's
     * toString name. A commit that throws, for example after the state is saved, is printed and
     * ignored.
     */
    public void showFragment(Fragment fragment) {
        try {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.frameLayout, fragment);
            beginTransaction.addToBackStack(fragment.toString());
            beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            beginTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
