package com.example.mobileads;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 0x7f06002d;
        public static final int dark_grey = 0x7f060068;
        public static final int pink = 0x7f060445;
        public static final int purple = 0x7f060451;
        public static final int white = 0x7f060481;
        public static final int white_80 = 0x7f060482;

        private color() {
        }
    }

    public static final class dimen {
        public static final int native_height = 0x7f07063b;
        public static final int native_width = 0x7f07063c;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bumber_image_center = 0x7f0800d4;
        public static final int bumper_offers = 0x7f0800d6;
        public static final int bumper_title = 0x7f0800d7;
        public static final int corner_radius_bg_20dp = 0x7f08010d;
        public static final int corner_shape = 0x7f08010e;
        public static final int go_pro_btn = 0x7f08012e;
        public static final int ic_cancel = 0x7f080154;
        public static final int ic_cross_bumper = 0x7f080162;
        public static final int ic_delete_new = 0x7f080165;
        public static final int ic_share_new = 0x7f0801a6;
        public static final int rounded_dialog_top_bg = 0x7f080277;

        private drawable() {
        }
    }

    public static final class id {
        public static final int accept_btn = 0x7f0a0021;
        public static final int ad_advertiser = 0x7f0a005d;
        public static final int ad_advertiser_shimmer = 0x7f0a005e;
        public static final int ad_app_icon = 0x7f0a005f;
        public static final int ad_app_icon_shimmer = 0x7f0a0060;
        public static final int ad_body = 0x7f0a0061;
        public static final int ad_body_shimmer = 0x7f0a0062;
        public static final int ad_call_to_action = 0x7f0a0063;
        public static final int ad_call_to_action_shimmer = 0x7f0a0064;
        public static final int ad_container = 0x7f0a0065;
        public static final int ad_headline = 0x7f0a0066;
        public static final int ad_headline_shimmer = 0x7f0a0067;
        public static final int ad_image_layout = 0x7f0a0068;
        public static final int ad_media = 0x7f0a0069;
        public static final int ad_media_shimmer = 0x7f0a006a;
        public static final int ad_price = 0x7f0a006b;
        public static final int ad_price_shimmer = 0x7f0a006c;
        public static final int ad_stars = 0x7f0a006d;
        public static final int ad_stars_shimmer = 0x7f0a006e;
        public static final int ad_store = 0x7f0a006f;
        public static final int ad_store_shimmer = 0x7f0a0070;
        public static final int ad_text = 0x7f0a0071;
        public static final int ad_text_shimmer = 0x7f0a0072;
        public static final int ad_tv = 0x7f0a0073;
        public static final int animView = 0x7f0a008e;
        public static final int animationView = 0x7f0a0092;
        public static final int bumper_image_center = 0x7f0a00d6;
        public static final int bumper_offers = 0x7f0a00d8;
        public static final int bumper_title_btn = 0x7f0a00d9;
        public static final int close_ad_btn = 0x7f0a0106;
        public static final int close_btn = 0x7f0a0107;
        public static final int container = 0x7f0a0126;
        public static final int container_native = 0x7f0a012a;
        public static final int decline_btn = 0x7f0a0142;
        public static final int description_tv = 0x7f0a014c;
        public static final int go_pro_btn = 0x7f0a01c7;
        public static final int medium_native_layout = 0x7f0a0284;
        public static final int native_container = 0x7f0a02b9;
        public static final int permission_desc_tv = 0x7f0a02fb;
        public static final int permission_illustration_iv = 0x7f0a02fc;
        public static final int permission_title = 0x7f0a02fd;
        public static final int progress_circular = 0x7f0a0317;
        public static final int root = 0x7f0a0349;
        public static final int shimmer_view_container = 0x7f0a038c;
        public static final int text = 0x7f0a03e0;
        public static final int thumbnail_iv = 0x7f0a03fb;
        public static final int title = 0x7f0a03ff;
        public static final int view_details = 0x7f0a0439;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_cross_promo_ads = 0x7f0d0022;
        public static final int bumper_dialog = 0x7f0d0046;
        public static final int cat_recycler_view_item_native_ad = 0x7f0d004a;
        public static final int cat_recycler_view_item_native_ad_shimmer = 0x7f0d004b;
        public static final int cat_recycler_view_item_native_layout = 0x7f0d004c;
        public static final int check_your_network_and_try_again_dialog = 0x7f0d004d;
        public static final int dialog_custom_layout = 0x7f0d0071;
        public static final int featured_recycler_view_item_native_ad = 0x7f0d007d;
        public static final int featured_recycler_view_item_native_ad_shimmer = 0x7f0d007e;
        public static final int featured_recycler_view_item_native_layout = 0x7f0d007f;
        public static final int home_frames_recycler_view_item_native_ad = 0x7f0d008d;
        public static final int home_frames_recycler_view_item_native_ad_shimmer = 0x7f0d008e;
        public static final int home_frames_recycler_view_item_native_layout = 0x7f0d008f;
        public static final int loading_dialog = 0x7f0d00a5;
        public static final int medium_banner_layout = 0x7f0d00d6;
        public static final int medium_banner_shimmer = 0x7f0d00d7;
        public static final int medium_native_ad = 0x7f0d00d8;
        public static final int medium_native_ad_shimmer = 0x7f0d00d9;
        public static final int medium_native_layout = 0x7f0d00da;
        public static final int native_saving_dialog = 0x7f0d0110;
        public static final int recommended_apps_row_item = 0x7f0d0127;
        public static final int saving_dialog = 0x7f0d012f;
        public static final int small_banner_layout = 0x7f0d0139;
        public static final int small_banner_shimmer = 0x7f0d013a;
        public static final int small_native_ad = 0x7f0d013b;
        public static final int small_native_ad_shimmer = 0x7f0d013c;
        public static final int small_native_layout = 0x7f0d013d;

        private layout() {
        }
    }

    public static final class raw {
        public static final int loading_anim = 0x7f110004;
        public static final int loading_bar_anim = 0x7f110005;
        public static final int no_internet_anim = 0x7f110008;

        private raw() {
        }
    }

    public static final class string {
        public static final int and_try_again = 0x7f120025;
        public static final int app_id = 0x7f120027;
        public static final int app_open = 0x7f120029;
        public static final int banner = 0x7f12002d;
        public static final int failed = 0x7f1200ae;
        public static final int interstitial = 0x7f1200ca;
        public static final int interstitial_video = 0x7f1200cb;
        public static final int load = 0x7f1200e6;
        public static final int loaded = 0x7f1200e7;
        public static final int native_advanced_video = 0x7f12015c;
        public static final int native_advanced_video_1 = 0x7f12015d;
        public static final int please_check_your_internet = 0x7f120177;
        public static final int rewarded = 0x7f120184;
        public static final int rewarded_interstitial = 0x7f120185;
        public static final int shown = 0x7f12019d;
        public static final int try_again = 0x7f1201b7;
        public static final int view_details = 0x7f1201ba;

        private string() {
        }
    }

    public static final class style {
        public static final int BottomSheetDialog = 0x7f130122;
        public static final int BottomSheetStyle = 0x7f130123;

        private style() {
        }
    }
}
