package com.example.mobileads.crosspromo.api.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One placement of the cross-promotion answer (POST crossPromos): its name ("Main Menu",
 * "Save Panel", ...) and the apps promoted there as native, interstitial and icon ads.
 */
public class CrossPromo {
    /**
     * Gson fills these from keys of the same name. A key missing from the answer leaves its field,
     * and so its getter, null.
     */
    private String placement;
    private Ads ads;

    public String getPlacement() {
        return placement;
    }

    public Ads getAds() {
        return ads;
    }

    /** The promoted apps of a placement, by kind of ad. */
    public static class Ads {
        /**
         * "native" is a Java keyword, so the field takes another name and the annotation maps the
         * JSON key.
         */
        @SerializedName("native")
        private List<PromoApp> nativeAds;
        private List<PromoApp> interstitial;
        private List<PromoApp> icon;

        public List<PromoApp> getNative() {
            return nativeAds;
        }

        public List<PromoApp> getInterstitial() {
            return interstitial;
        }

        public List<PromoApp> getIcon() {
            return icon;
        }
    }

    /** A promoted app: its package, names, icon and image URLs, call to action and store link. */
    public static class PromoApp {
        /**
         * Same for "package": the field is renamed and the JSON key kept by annotation.
         */
        @SerializedName("package")
        private String packageName;
        /**
         * The JSON key is snake_case, so it needs the explicit name.
         */
        @SerializedName("app_name")
        private String appName;
        private String title;
        private String icon;
        private String image;
        private String cta;
        private String link;

        public String getPackageName() {
            return packageName;
        }

        public String getAppName() {
            return appName;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getImage() {
            return image;
        }

        public String getCta() {
            return cta;
        }

        public String getLink() {
            return link;
        }
    }
}
