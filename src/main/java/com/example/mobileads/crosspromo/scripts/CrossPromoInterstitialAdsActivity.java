package com.example.mobileads.crosspromo.scripts;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.example.mobileads.crosspromo.api.retrofit.model.CrossPromo;

import java.util.List;

import mobileads.ui.binding.LanviTecAdsBinding;
import permissions.PermissionHelper;

/**
 * Full-screen cross-promotion: shows the image of the interstitial promo kept for the placement
 * named in EXTRA_PLACEMENT. A tap on it opens the promoted app's store link; close answers
 * RESULT_OK, on which the caller runs the step it kept.
 */
public class CrossPromoInterstitialAdsActivity extends BaseActivity {
    public static final String EXTRA_PLACEMENT = "placement";

    /**
     * Keeps injection to a single run even if injectIfNeeded is called more than once.
     */
    private boolean injected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanviTecAdsBinding binding = LanviTecAdsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        List<CrossPromo.PromoApp> promos = PermissionHelper.interstitialPromos.get(getIntent().getStringExtra(EXTRA_PLACEMENT));
        // The list must hold at least one promo, because only the first is shown.
        if (promos != null) { // none after the process was restarted
            CrossPromo.PromoApp app = promos.get(0);
            ImageView image = new ImageView(this);
            image.setContentDescription(app.getAppName());
            // The image is added in code and fills the layout, so taps reach the layout's
            // listener.
            binding.adImageLayout.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(this).load(app.getImage()).into(image);
            binding.adImageLayout.setOnClickListener(v -> PermissionHelper.openUri(this, Uri.parse(app.getLink())));
        }
        // Close answers RESULT_OK even when nothing was shown, so the caller still runs its kept
        // step.
        binding.closeAdBtn.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((CrossPromoInterstitialAdsActivityInjector) generatedComponent()).injectLanviTecInterstitialAdsActivity(this);
        }
    }
}
