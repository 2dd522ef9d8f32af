package com.example.mobileads.crosspromo.scripts;

/** Injects CrossPromoInterstitialAdsActivity; the activity component implements it. */
public interface CrossPromoInterstitialAdsActivityInjector {
    /**
     * Called at most once per activity instance, guarded by its injected flag.
     */
    void injectLanviTecInterstitialAdsActivity(CrossPromoInterstitialAdsActivity activity);
}
