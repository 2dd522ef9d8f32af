package com.elrodex.romantic.love.photoframe;

public final class R {

        private R() {
        }

        public static final class anim {
                private anim() {
                }

                public static final int bounce = 2130771980;
                public static final int pulse = 2130772018;
                public static final int shake = 2130772019;
                public static final int slide_in = 2130772020;
                public static final int slide_out = 2130772021;

        }

        public static final class attr {
                private attr() {
                }

                public static final int anti_aliasing = 2130968646;
                public static final int direction = 2130969024;
                public static final int duration = 2130969052;
                public static final int imageSrc = 2130969214;
                public static final int mask = 2130969394;
                public static final int porterduffxfermode = 2130969615;
                public static final int scaleType = 2130969698;



        }

        public static final class color {
                private color() {
                }

                public static final int Black = 2131099648;
                public static final int White = 2131099650;
                public static final int app_background_color = 2131099681;
                public static final int app_color_pink = 2131099682;
                public static final int app_text_color = 2131099683;
                public static final int app_theme_color_blue = 2131099684;
                public static final int background = 2131099685;
                public static final int bar = 2131099690;
                public static final int bar_light = 2131099692;
                public static final int black = 2131099693;
                public static final int blue = 2131099695;
                public static final int colorAccent = 2131099720;
                public static final int colorPrimary = 2131099721;
                public static final int colorPrimary1 = 2131099722;
                public static final int colorPrimaryDark = 2131099723;
                public static final int dark_grey = 2131099752;
                public static final int gray_scale = 2131099833;
                public static final int grey = 2131099835;
                public static final int greyscale = 2131099837;
                public static final int md_pink_400 = 2131100609;
                public static final int native_ad_color = 2131100732;
                public static final int new_Black = 2131100733;
                public static final int orange = 2131100738;
                public static final int secondTrackColor = 2131100767;
                public static final int shadow_black = 2131100772;
                public static final int sideBar_color = 2131100773;
                public static final int sticker_thumbs_bg_color = 2131100776;
                public static final int text_color = 2131100785;
                public static final int text_normal_color = 2131100786;
                public static final int trackColor = 2131100790;
                public static final int transBlack = 2131100791;
                public static final int transparent_black = 2131100793;
                public static final int transparent_black1 = 2131100794;
                public static final int transparent_black_60 = 2131100795;
                public static final int updated_editor_unselect_color = 2131100797;
                public static final int updated_selection_color = 2131100799;
                public static final int white = 2131100801;

        }

        public static final class dimen {
                private dimen() {
                }

                public static final int nav_header_height = 2131166781;
        }

        public static final class drawable {
                private drawable() {
                }

                public static final int adele = 2131230894;
                public static final int amazon = 2131230897;
                public static final int app_dialogue_background = 2131230898;
                public static final int april = 2131230899;
                public static final int audrey = 2131230900;
                public static final int banner_go_pro_rv = 2131230903;
                public static final int bg = 2131230905;
                public static final int blend_icon = 2131230906;
                public static final int bluemess = 2131230907;
                public static final int blur_effect_2 = 2131230908;
                public static final int blur_effect_3 = 2131230909;
                public static final int blur_effect_4 = 2131230910;
                public static final int blur_icon = 2131230911;
                public static final int borders = 2131230914;
                public static final int btn_bg_dialog = 2131230916;
                public static final int btn_bg_dialog_black = 2131230917;
                public static final int btn_bg_native_ad = 2131230918;
                public static final int btn_bg_save = 2131230919;
                public static final int btn_my_creation = 2131230927;
                public static final int bumper_offer = 2131230933;
                public static final int circle_shape = 2131230936;
                public static final int clarendon = 2131230937;
                public static final int close = 2131230939;
                public static final int close_btn_ = 2131230940;
                public static final int collage_icon = 2131230941;
                public static final int color_cursor = 2131230943;
                public static final int corner_radius_bg_10dp = 2131230988;
                public static final int create_icon = 2131230992;
                public static final int cross_dg = 2131230993;
                public static final int cruz = 2131230994;
                public static final int customanim = 2131230995;
                public static final int delete = 2131230996;
                public static final int delete_new = 2131230997;
                public static final int dialogue_bg = 2131231003;
                public static final int done = 2131231005;
                public static final int double_frame_icon = 2131231006;
                public static final int download_panel_bg = 2131231007;
                public static final int exit_btn = 2131231014;
                public static final int facebook = 2131231015;
                public static final int feature_img_main = 2131231016;
                public static final int fliphorizontal = 2131231018;
                public static final int flipvertical = 2131231019;
                public static final int go_premium_btn_rounded_corners = 2131231021;
                public static final int gradient_bg = 2131231025;
                public static final int haan = 2131231028;
                public static final int hand1 = 2131231029;
                public static final int hand2 = 2131231030;
                public static final int home = 2131231031;
                public static final int home_new = 2131231032;
                public static final int ic_add_image = 2131231033;
                public static final int ic_add_text = 2131231034;
                public static final int ic_adjust = 2131231035;
                public static final int ic_arrow_back_24 = 2131231036;
                public static final int ic_arrow_back_white_24dp = 2131231038;
                public static final int ic_background = 2131231041;
                public static final int ic_baseline_notifications_24 = 2131231047;
                public static final int ic_baseline_save_alt_24 = 2131231048;
                public static final int ic_blur = 2131231049;
                public static final int ic_brightness = 2131231051;
                public static final int ic_close_icon = 2131231066;
                public static final int ic_collage_btn = 2131231067;
                public static final int ic_collagemaker = 2131231068;
                public static final int ic_collagemaker_main = 2131231069;
                public static final int ic_color = 2131231070;
                public static final int ic_contrast = 2131231071;
                public static final int ic_couple_frame_btn = 2131231072;
                public static final int ic_cross = 2131231073;
                public static final int ic_delete = 2131231076;
                public static final int ic_delete_new = 2131231077;
                public static final int ic_download = 2131231081;
                public static final int ic_effect = 2131231083;
                public static final int ic_exposure = 2131231086;
                public static final int ic_fontcolor = 2131231087;
                public static final int ic_frames = 2131231088;
                public static final int ic_frames_bg = 2131231089;
                public static final int ic_go_pro_share_screen = 2131231091;
                public static final int ic_greetings_btn = 2131231093;
                public static final int ic_heart = 2131231094;
                public static final int ic_highlights = 2131231095;
                public static final int ic_hue = 2131231096;
                public static final int ic_lovely = 2131231098;
                public static final int ic_lovephotoframe = 2131231099;
                public static final int ic_more_apps_nav = 2131231103;
                public static final int ic_my_creation_btn = 2131231108;
                public static final int ic_navigation_premium = 2131231109;
                public static final int ic_no_filter = 2131231111;
                public static final int ic_photobook = 2131231113;
                public static final int ic_photobook_main = 2131231114;
                public static final int ic_photooncake = 2131231115;
                public static final int ic_photooncake_main = 2131231116;
                public static final int ic_pips_btn = 2131231117;
                public static final int ic_popular = 2131231119;
                public static final int ic_privacy_policy_nav = 2131231122;
                public static final int ic_pro_title = 2131231123;
                public static final int ic_pro_top = 2131231124;
                public static final int ic_progress_point = 2131231125;
                public static final int ic_rate_us_nav = 2131231126;
                public static final int ic_rating_illustration = 2131231127;
                public static final int ic_replace = 2131231128;
                public static final int ic_replace_new = 2131231129;
                public static final int ic_sad = 2131231131;
                public static final int ic_satisfy_illustration = 2131231132;
                public static final int ic_saturation = 2131231133;
                public static final int ic_save = 2131231134;
                public static final int ic_save_24 = 2131231135;
                public static final int ic_save_btn = 2131231136;
                public static final int ic_save_new_square = 2131231137;
                public static final int ic_shape = 2131231139;
                public static final int ic_shapes_btn = 2131231140;
                public static final int ic_share_nav = 2131231141;
                public static final int ic_share_new = 2131231142;
                public static final int ic_sharpen = 2131231143;
                public static final int ic_solo_frames_btn = 2131231144;
                public static final int ic_splash_bg_gradient = 2131231145;
                public static final int ic_star_empty = 2131231146;
                public static final int ic_star_fill = 2131231147;
                public static final int ic_stickers = 2131231148;
                public static final int ic_swipe = 2131231149;
                public static final int ic_text = 2131231150;
                public static final int ic_text_bag_color = 2131231151;
                public static final int ic_text_color = 2131231152;
                public static final int ic_text_new = 2131231154;
                public static final int ic_thumb_down = 2131231158;
                public static final int ic_tick = 2131231159;
                public static final int ic_true_love = 2131231161;
                public static final int ic_video_ad_share_screen = 2131231162;
                public static final int ic_warmth = 2131231163;
                public static final int ic_watermark = 2131231164;
                public static final int ic_wow = 2131231165;
                public static final int icon = 2131231166;
                public static final int icon_adjust_new = 2131231167;
                public static final int icon_cross_dialog = 2131231169;
                public static final int icon_down_arrow = 2131231170;
                public static final int icon_effect_new = 2131231171;
                public static final int icon_exit = 2131231172;
                public static final int icon_frame_new = 2131231173;
                public static final int icon_rate_us = 2131231174;
                public static final int icon_splash = 2131231175;
                public static final int icon_sticker_new = 2131231176;
                public static final int image_none = 2131231178;
                public static final int image_thumnail_placeholder = 2131231180;
                public static final int in_app = 2131231181;
                public static final int item_text_color_bg_selected_text = 2131231182;
                public static final int item_text_color_bg_text = 2131231183;
                public static final int layout = 2131231184;
                public static final int layout_bg = 2131231185;
                public static final int left_image_disable = 2131231186;
                public static final int left_image_enable = 2131231187;
                public static final int lib_material_icon_ratingbar = 2131231188;
                public static final int lime = 2131231189;
                public static final int loading = 2131231190;
                public static final int lock = 2131231191;
                public static final int love_blur_bg = 2131231192;
                public static final int love_images_icon = 2131231193;
                public static final int loveblur = 2131231194;
                public static final int main_menu_icon = 2131231206;
                public static final int main_screen_bg = 2131231207;
                public static final int mars = 2131231208;
                public static final int metropolis = 2131231241;
                public static final int more = 2131231242;
                public static final int more_app_btn = 2131231243;
                public static final int more_apps_icon = 2131231244;
                public static final int my_work = 2131231282;
                public static final int my_work_go = 2131231283;
                public static final int native_ad_borders = 2131231284;
                public static final int no_ads = 2131231287;
                public static final int no_watermark = 2131231288;
                public static final int none = 2131231289;
                public static final int not_now = 2131231290;
                public static final int notify = 2131231302;
                public static final int oldman = 2131231304;
                public static final int only_borders_bg = 2131231305;
                public static final int only_bottom_border_bg = 2131231306;
                public static final int percent_20_tag = 2131231307;
                public static final int pip_icon = 2131231308;
                public static final int plan_selected_bg = 2131231309;
                public static final int plan_unselected_bg = 2131231310;
                public static final int plus = 2131231311;
                public static final int plus_left = 2131231312;
                public static final int plus_right = 2131231313;
                public static final int privacy_icon = 2131231314;
                public static final int privacy_new = 2131231315;
                public static final int pro_bg_bottom = 2131231316;
                public static final int pro_bg_gradient = 2131231317;
                public static final int pro_cancel = 2131231318;
                public static final int pro_icon_main_scren_svg = 2131231319;
                public static final int radiobtn_state = 2131231320;
                public static final int rate_now = 2131231321;
                public static final int rate_us_icon = 2131231322;
                public static final int rateus_btn = 2131231323;
                public static final int rateus_centre_image = 2131231324;
                public static final int rating_empty = 2131231325;
                public static final int rating_filled = 2131231326;
                public static final int red = 2131231327;
                public static final int remove_ads_icon = 2131231328;
                public static final int removead = 2131231329;
                public static final int removead_button_bg = 2131231330;
                public static final int removeads_dialog_bg = 2131231331;
                public static final int removeads_panel_image = 2131231332;
                public static final int rewarded_bg = 2131231333;
                public static final int rewarded_dialogue_bg = 2131231334;
                public static final int right_image_disable = 2131231335;
                public static final int right_image_enable = 2131231336;
                public static final int rise = 2131231337;
                public static final int rotate = 2131231338;
                public static final int round_button_pink = 2131231339;
                public static final int round_corner_native_ad = 2131231341;
                public static final int round_corner_new = 2131231342;
                public static final int round_corners_app_btn = 2131231344;
                public static final int round_corners_blue = 2131231345;
                public static final int round_corners_grey = 2131231346;
                public static final int round_corners_native_recyclerview_port = 2131231347;
                public static final int round_corners_native_without_padding = 2131231348;
                public static final int round_corners_pink = 2131231349;
                public static final int save_offer = 2131231353;
                public static final int share_app_icon = 2131231354;
                public static final int share_btn = 2131231355;
                public static final int shimmer_bg_port = 2131231356;
                public static final int single_frame_icon = 2131231357;
                public static final int slider_image_1 = 2131231358;
                public static final int slider_img = 2131231359;
                public static final int spin_icon = 2131231360;
                public static final int splash = 2131231361;
                public static final int starlit = 2131231363;
                public static final int sticker_layout_bg = 2131231367;
                public static final int sticker_maker_banner = 2131231368;
                public static final int stickerfrag = 2131231370;
                public static final int stroke_corner_radius_10dp = 2131231371;
                public static final int stroke_corner_radius_bg_10dp = 2131231372;
                public static final int struck = 2131231373;
                public static final int supponsored_ad_btn = 2131231374;
                public static final int tab_bg = 2131231375;
                public static final int term_of_use = 2131231376;
                public static final int thumb_animation = 2131231378;
                public static final int thumbnail_landscape = 2131231379;
                public static final int thumbnail_potrait = 2131231380;
                public static final int top_feature = 2131231384;
                public static final int transparent = 2131231385;
                public static final int transparent_drawable = 2131231386;
                public static final int transparent_view = 2131231387;
                public static final int twitter = 2131231388;
                public static final int watch_video_btn = 2131231390;
                public static final int water_bg_btn_white = 2131231391;
                public static final int water_bg_btn_white_corner_radius = 2131231392;
                public static final int watermark = 2131231393;
                public static final int watermark_btn = 2131231394;
                public static final int watermark_top = 2131231395;
                public static final int whatsapp = 2131231396;
                public static final int whisper = 2131231398;

        }

        public static final class font {
                private font() {
                }

                public static final int artifika_regular = 2131296258;
                public static final int font1 = 2131296263;
                public static final int font10 = 2131296264;
                public static final int font11 = 2131296265;
                public static final int font12 = 2131296266;
                public static final int font13 = 2131296267;
                public static final int font14 = 2131296268;
                public static final int font15 = 2131296269;
                public static final int font2 = 2131296270;
                public static final int font3 = 2131296271;
                public static final int font4 = 2131296272;
                public static final int font5 = 2131296273;
                public static final int font6 = 2131296274;
                public static final int font7 = 2131296275;
                public static final int font8 = 2131296276;
                public static final int font9 = 2131296277;

        }

        public static final class id_2 {
                private id_2() {
                }

                public static final int ADD = 2131361792;
                public static final int CLEAR = 2131361796;
                public static final int DARKEN = 2131361798;
                public static final int DST = 2131361799;
                public static final int DST_ATOP = 2131361800;
                public static final int DST_IN = 2131361801;
                public static final int DST_OUT = 2131361802;
                public static final int DST_OVER = 2131361803;
                public static final int LIGHTEN = 2131361805;
                public static final int MULTIPLY = 2131361807;
                public static final int OVERLAY = 2131361809;
                public static final int SCREEN = 2131361810;
                public static final int SRC = 2131361815;
                public static final int SRC_ATOP = 2131361816;
                public static final int SRC_IN = 2131361817;
                public static final int SRC_OUT = 2131361818;
                public static final int SRC_OVER = 2131361819;
                public static final int XOR = 2131361823;
                public static final int actionBar = 2131361860;
                public static final int adLayout = 2131361883;
                public static final int ad_adaptive_view_container = 2131361884;
                public static final int ad_advertiser = 2131361885;
                public static final int ad_app_icon = 2131361887;
                public static final int ad_body = 2131361889;
                public static final int ad_call_to_action = 2131361891;
                public static final int ad_headline = 2131361894;
                public static final int ad_media = 2131361897;
                public static final int ad_price = 2131361899;
                public static final int ad_stars = 2131361901;
                public static final int ad_store = 2131361903;
                public static final int ad_tv = 2131361907;
                public static final int ad_tv_more = 2131361908;
                public static final int ad_view = 2131361909;
                public static final int add_colg1 = 2131361912;
                public static final int add_image = 2131361913;
                public static final int add_rel = 2131361914;
                public static final int adjustmentRecyclerView = 2131361919;
                public static final int adlayout = 2131361920;
                public static final int adsButton = 2131361921;
                public static final int ads_tv = 2131361922;
                public static final int advance_features_tv = 2131361923;
                public static final int alphaSlideBar = 2131361931;
                public static final int anim_failed_internet = 2131361935;
                public static final int animationView = 2131361938;
                public static final int appOpenSafeView = 2131361941;
                public static final int app_icon = 2131361942;
                public static final int app_image = 2131361943;
                public static final int app_name = 2131361944;
                public static final int backActionbar = 2131361953;
                public static final int back_iv = 2131361954;
                public static final int banner_container = 2131361956;
                public static final int banner_go_pro = 2131361958;
                public static final int blend_seekbar = 2131361968;
                public static final int blurBG = 2131361970;
                public static final int blurEffectCard = 2131361971;
                public static final int blur_BG_img = 2131361972;
                public static final int books_anim = 2131361974;
                public static final int bottomLayout = 2131361976;
                public static final int bottomRecyclerview = 2131361978;
                public static final int bottom_card = 2131361979;
                public static final int bottom_container = 2131361980;
                public static final int bottomad = 2131361985;
                public static final int brightnessSlide = 2131361992;
                public static final int bt_feedback = 2131362000;
                public static final int bt_ratingBar = 2131362001;
                public static final int bt_ratingSend = 2131362002;
                public static final int btn_cancel = 2131362003;
                public static final int btn_image = 2131362004;
                public static final int bumper_offer = 2131362007;
                public static final int cancel_banner_go_pro = 2131362019;
                public static final int cancel_btn = 2131362020;
                public static final int cardView11 = 2131362022;
                public static final int cardViewPic1 = 2131362023;
                public static final int cardViewPic2 = 2131362024;
                public static final int card_view = 2131362027;
                public static final int cardview_main_ad = 2131362029;
                public static final int catLoadingAnim = 2131362031;
                public static final int center = 2131362033;
                public static final int centerCrop = 2131362034;
                public static final int centerInside = 2131362035;
                public static final int closeImageView = 2131362052;
                public static final int close_btn = 2131362055;
                public static final int close_bumper_btn = 2131362056;
                public static final int close_bumper_contianer = 2131362057;
                public static final int close_dg = 2131362058;
                public static final int close_panel = 2131362059;
                public static final int closebtn = 2131362060;
                public static final int collageLayout = 2131362062;
                public static final int collegviewOne = 2131362065;
                public static final int color = 2131362066;
                public static final int colorClick = 2131362067;
                public static final int colorPickerView = 2131362068;
                public static final int constraintLayout = 2131362084;
                public static final int container = 2131362086;
                public static final int containerCloseBtn = 2131362087;
                public static final int containerSaveBtn = 2131362089;
                public static final int content_process = 2131362093;
                public static final int corner_icon = 2131362097;
                public static final int creationLayout = 2131362101;
                public static final int crossImageView = 2131362102;
                public static final int crossWatermarkIcon = 2131362103;
                public static final int customToolbar = 2131362107;
                public static final int dateAndTimeTextView = 2131362110;
                public static final int degree_seek_bar = 2131362117;
                public static final int deleteBtn = 2131362118;
                public static final int delete_iv = 2131362119;
                public static final int desc = 2131362122;
                public static final int description_edtv = 2131362123;
                public static final int detailed_container = 2131362130;
                public static final int discardBtn = 2131362138;
                public static final int doneActionButton = 2131362141;
                public static final int done_textEd = 2131362142;
                public static final int doubleFrameLayout = 2131362143;
                public static final int down = 2131362144;
                public static final int download = 2131362145;
                public static final int downloadProgress = 2131362146;
                public static final int downloadText = 2131362147;
                public static final int drawer_layout = 2131362156;
                public static final int editor_feature_item_icon = 2131362166;
                public static final int editor_feature_item_text = 2131362167;
                public static final int exit_app = 2131362183;
                public static final int exit_text_bar = 2131362184;
                public static final int exit_text_body = 2131362185;
                public static final int exit_text_long = 2131362186;
                public static final int exit_text_title = 2131362187;
                public static final int feedbacks_rv = 2131362191;
                public static final int file_name = 2131362192;
                public static final int filterImageview = 2131362197;
                public static final int filter_content_container = 2131362198;
                public static final int first_image = 2131362199;
                public static final int fitCenter = 2131362200;
                public static final int fitEnd = 2131362201;
                public static final int fitStart = 2131362202;
                public static final int fitXy = 2131362205;
                public static final int fl_adplace = 2131362207;
                public static final int fl_adplaceholder = 2131362208;
                public static final int flipHorizontalL = 2131362210;
                public static final int flipVerticalL = 2131362211;
                public static final int fontClick = 2131362213;
                public static final int fontSelect = 2131362214;
                public static final int font_recycler = 2131362215;
                public static final int font_txt = 2131362216;
                public static final int fonts = 2131362217;
                public static final int fragmentContainer = 2131362219;
                public static final int frame = 2131362221;
                public static final int frameLayout = 2131362222;
                public static final int framePackImage = 2131362223;
                public static final int frame_child_name_txt = 2131362224;
                public static final int frame_head_img = 2131362225;
                public static final int frame_head_txt = 2131362226;
                public static final int frame_item_rv = 2131362227;
                public static final int frames_viewpager = 2131362228;
                public static final int gallery_image_left = 2131362231;
                public static final int gallery_image_right = 2131362232;
                public static final int gallery_img = 2131362233;
                public static final int goProButton = 2131362243;
                public static final int go_premium = 2131362244;
                public static final int go_premium_round_iv = 2131362245;
                public static final int go_pro = 2131362246;
                public static final int goprodrawable = 2131362249;
                public static final int greetingsLayout = 2131362252;
                public static final int headerLayout = 2131362257;
                public static final int header_card = 2131362258;
                public static final int header_container = 2131362259;
                public static final int header_recycler = 2131362260;
                public static final int holderImage1 = 2131362264;
                public static final int holderImage2 = 2131362265;
                public static final int holderImage3 = 2131362266;
                public static final int homeAndDeleteBtn = 2131362268;
                public static final int homeBtn = 2131362270;
                public static final int homeUpBtn = 2131362271;
                public static final int icon = 2131362275;
                public static final int id_back = 2131362278;
                public static final int id_drawer = 2131362279;
                public static final int illustration = 2131362283;
                public static final int imageView = 2131362285;
                public static final int imageView2 = 2131362286;
                public static final int imageView3 = 2131362287;
                public static final int imageView4 = 2131362288;
                public static final int imageViewPic1 = 2131362289;
                public static final int imageViewPic2 = 2131362290;
                public static final int imageViewRateUs = 2131362291;
                public static final int image_1 = 2131362292;
                public static final int image_1_pic = 2131362293;
                public static final int image_2 = 2131362294;
                public static final int image_2_pic = 2131362295;
                public static final int image_slider = 2131362298;
                public static final int images_group = 2131362300;
                public static final int imageview = 2131362301;
                public static final int img_NotCached = 2131362302;
                public static final int img_animated_view = 2131362303;
                public static final int indicator = 2131362307;
                public static final int intensityTextView = 2131362311;
                public static final int itemLoadingAnim = 2131362315;
                public static final int landscape_tab = 2131362322;
                public static final int lay_category = 2131362325;
                public static final int lay_failed = 2131362326;
                public static final int lay_frames = 2131362327;
                public static final int lay_loading = 2131362328;
                public static final int layer_img1 = 2131362329;
                public static final int layer_img2 = 2131362330;
                public static final int layer_img3 = 2131362331;
                public static final int layer_img4 = 2131362332;
                public static final int layoutRefresh = 2131362334;
                public static final int left = 2131362339;
                public static final int lets_start = 2131362343;
                public static final int lineRateUs = 2131362347;
                public static final int line_1 = 2131362348;
                public static final int line_2 = 2131362349;
                public static final int line_3 = 2131362350;
                public static final int loading_anim = 2131362354;
                public static final int loading_text = 2131362355;
                public static final int lockAnim = 2131362356;
                public static final int lock_img = 2131362357;
                public static final int lottieAnimationNoInternet = 2131362358;
                public static final int lottie_lock = 2131362360;
                public static final int lottie_rating = 2131362361;
                public static final int loveBlurLayout = 2131362362;
                public static final int mCancel = 2131362366;
                public static final int mDownload = 2131362367;
                public static final int main_img_ = 2131362369;
                public static final int mask_layout = 2131362372;
                public static final int mask_left = 2131362373;
                public static final int mask_right = 2131362374;
                public static final int matrix = 2131362398;
                public static final int media_item_icon = 2131362433;
                public static final int media_item_text = 2131362434;
                public static final int medium_native_layout = 2131362436;
                public static final int merge_img = 2131362439;
                public static final int messageTextView = 2131362441;
                public static final int moreApps = 2131362456;
                public static final int more_app_tv = 2131362457;
                public static final int more_apps_container = 2131362458;
                public static final int more_apps_iv = 2131362459;
                public static final int more_apps_tv = 2131362460;
                public static final int my_seekbar = 2131362487;
                public static final int nativeAdView = 2131362488;
                public static final int native_container = 2131362489;
                public static final int native_container_parent = 2131362490;
                public static final int nav_view = 2131362491;
                public static final int new_image_container = 2131362503;
                public static final int no_effect_img = 2131362507;
                public static final int no_filter = 2131362508;
                public static final int nonet = 2131362510;
                public static final int nonettext = 2131362511;
                public static final int not_satisfied_btn = 2131362514;
                public static final int offer_20_percent = 2131362519;
                public static final int original_price_tv = 2131362526;
                public static final int original_price_tv_weekly = 2131362527;
                public static final int overlay_img = 2131362531;
                public static final int overlay_img2 = 2131362532;
                public static final int overlay_img_layout = 2131362533;
                public static final int packImage = 2131362535;
                public static final int packLoadingAnim = 2131362536;
                public static final int packRecycler = 2131362537;
                public static final int packprogress = 2131362539;
                public static final int percent_20_up_price_tv = 2131362553;
                public static final int percent_20_up_price_tv_weekly = 2131362554;
                public static final int pipFrame = 2131362560;
                public static final int pipLayout = 2131362561;
                public static final int popup_cardview = 2131362562;
                public static final int portrait_tab = 2131362563;
                public static final int price_title = 2131362567;
                public static final int price_title_weekly = 2131362568;
                public static final int privacyLayout = 2131362570;
                public static final int privacy_policy_container = 2131362571;
                public static final int privacy_policy_iv = 2131362572;
                public static final int privacy_policy_tv = 2131362573;
                public static final int pro_bg = 2131362574;
                public static final int pro_bg_weekly = 2131362575;
                public static final int processedImageView = 2131362576;
                public static final int progress3 = 2131362578;
                public static final int progressBar2 = 2131362579;
                public static final int progressSeekBar = 2131362580;
                public static final int progressStatusText = 2131362581;
                public static final int progress_bar = 2131362582;
                public static final int progress_circular = 2131362583;
                public static final int progress_layout = 2131362585;
                public static final int puzzle = 2131362586;
                public static final int puzzle_list = 2131362587;
                public static final int puzzle_view = 2131362588;
                public static final int rLImagePreview = 2131362590;
                public static final int rLWatermark = 2131362591;
                public static final int radio_btn = 2131362594;
                public static final int rate_us = 2131362595;
                public static final int rate_us_container = 2131362596;
                public static final int rate_us_iv = 2131362597;
                public static final int rate_us_tv = 2131362598;
                public static final int rateus = 2131362599;
                public static final int rating_illustration_iv = 2131362600;
                public static final int ratingbar_default = 2131362601;
                public static final int ratingbar_layout = 2131362602;
                public static final int recommended_apps_rv = 2131362604;
                public static final int recycler_horizontal = 2131362608;
                public static final int recycler_popular = 2131362609;
                public static final int recycler_shapes = 2131362610;
                public static final int recycler_shapes_bg = 2131362611;
                public static final int recyclerviewAds = 2131362613;
                public static final int recyclerviewMedia = 2131362614;
                public static final int recyclerviewapp = 2131362615;
                public static final int relativeLayout = 2131362617;
                public static final int removeAD = 2131362618;
                public static final int removeAdButton = 2131362619;
                public static final int removeAdsDetail = 2131362620;
                public static final int removeWaterMarkBtn = 2131362621;
                public static final int right = 2131362627;
                public static final int rlnoview = 2131362632;
                public static final int rotateL = 2131362634;
                public static final int rv_category_item = 2131362637;
                public static final int rv_savedimages = 2131362638;
                public static final int satisfied_btn = 2131362639;
                public static final int saveBtn = 2131362640;
                public static final int saveLayout = 2131362641;
                public static final int savedImg = 2131362644;
                public static final int scoller_anim = 2131362647;
                public static final int screenshot_iv = 2131362649;
                public static final int scroll_view = 2131362654;
                public static final int second_image = 2131362680;
                public static final int seekBar_layout = 2131362683;
                public static final int seekbar_opacity = 2131362684;
                public static final int selectColor = 2131362685;
                public static final int setting = 2131362692;
                public static final int shadow_img_card = 2131362693;
                public static final int shape_image = 2131362694;
                public static final int share_container = 2131362695;
                public static final int share_iv = 2131362696;
                public static final int share_tv = 2131362697;
                public static final int shimmer_view_container = 2131362700;
                public static final int singleFramesLayout = 2131362707;
                public static final int slash_tv = 2131362711;
                public static final int slash_tv_2 = 2131362712;
                public static final int slash_tv_weekly = 2131362713;
                public static final int sliding_tabs = 2131362716;
                public static final int small_banner_layout = 2131362718;
                public static final int small_native_layout = 2131362719;
                public static final int space_icon = 2131362727;
                public static final int sponserAd1 = 2131362733;
                public static final int sponserAd2 = 2131362734;
                public static final int sponserAd3 = 2131362735;
                public static final int sponserAd4 = 2131362736;
                public static final int sponsored_text = 2131362737;
                public static final int stickerContainer = 2131362753;
                public static final int sticker_head_img = 2131362754;
                public static final int sticker_head_txt = 2131362755;
                public static final int sub_title = 2131362758;
                public static final int submit = 2131362760;
                public static final int submit_btn = 2131362762;
                public static final int swipe = 2131362765;
                public static final int tagImage = 2131362767;
                public static final int tattoos = 2131362781;
                public static final int term_of_use = 2131362782;
                public static final int termsConditionsTextView = 2131362783;
                public static final int text = 2131362784;
                public static final int textLoadingAd = 2131362788;
                public static final int textTop = 2131362792;
                public static final int textView = 2131362793;
                public static final int textView2 = 2131362794;
                public static final int textView3 = 2131362795;
                public static final int textView4 = 2131362796;
                public static final int textView5 = 2131362797;
                public static final int text_premium = 2131362801;
                public static final int text_top = 2131362802;
                public static final int thumbImage = 2131362810;
                public static final int thumbnail_iv = 2131362811;
                public static final int tickImageView = 2131362812;
                public static final int tick_btn = 2131362813;
                public static final int title = 2131362815;
                public static final int titleActionbar = 2131362816;
                public static final int toolbar = 2131362821;
                public static final int topGuideLineText = 2131362823;
                public static final int top_image = 2131362825;
                public static final int trymore_btn = 2131362839;
                public static final int tv1 = 2131362840;
                public static final int tv2 = 2131362841;
                public static final int tvTitle = 2131362845;
                public static final int tv_click_txt = 2131362846;
                public static final int tv_title = 2131362851;
                public static final int txt_load_failed = 2131362852;
                public static final int txt_loading_ad = 2131362853;
                public static final int txt_loading_data = 2131362854;
                public static final int txt_retry = 2131362855;
                public static final int typetxt_edt = 2131362856;
                public static final int up = 2131362862;
                public static final int user_img = 2131362864;
                public static final int video = 2131362866;
                public static final int videoAdDrawable = 2131362867;
                public static final int view4 = 2131362870;
                public static final int view4_weekly = 2131362871;
                public static final int view_retry_data = 2131362875;
                public static final int viewpager = 2131362881;
                public static final int watchVideo = 2131362884;
                public static final int watch_video = 2131362885;
                public static final int waterMarkImageView = 2131362886;
                public static final int watermark_iv = 2131362887;

        }

        public static final class layout {
                private layout() {
                }

                public static final int actionbar_layout = 2131558428;
                public static final int actionbar_layout_dbl_frm_editor = 2131558429;
                public static final int actionbar_layout_main = 2131558430;
                public static final int actionbar_layout_new = 2131558431;
                public static final int actionbar_layout_new2 = 2131558432;
                public static final int actionbar_layout_sngl_frm_editor = 2131558433;
                public static final int activity_feedback = 2131558435;
                public static final int activity_frames = 2131558436;
                public static final int activity_frames_category = 2131558437;
                public static final int activity_loveblur = 2131558438;
                public static final int activity_main_go_edition = 2131558439;
                public static final int activity_main_new = 2131558440;
                public static final int activity_main_new_1 = 2131558441;
                public static final int activity_pip = 2131558445;
                public static final int activity_playground = 2131558446;
                public static final int activity_pro = 2131558447;
                public static final int activity_process = 2131558448;
                public static final int activity_single_frames_selection = 2131558449;
                public static final int activity_splash = 2131558450;
                public static final int activity_splash_screen_new = 2131558451;
                public static final int activity_sticker = 2131558452;
                public static final int activity_sub_frames = 2131558453;
                public static final int activity_term_of_use = 2131558454;
                public static final int ad_unified = 2131558455;
                public static final int adaptive_adview = 2131558456;
                public static final int bottom_recycler_item_h = 2131558464;
                public static final int bottom_recycler_item_h_dummy = 2131558465;
                public static final int bottom_recycler_item_v = 2131558466;
                public static final int color_fragment = 2131558478;
                public static final int content_frame_cateogory_item = 2131558484;
                public static final int content_frame_native_ad_item = 2131558485;
                public static final int content_process = 2131558486;
                public static final int continuos_scrollable_imageview_layout = 2131558488;
                public static final int creation_items_improved = 2131558489;
                public static final int creation_items_improved_land = 2131558490;
                public static final int creation_layout = 2131558491;
                public static final int lanvitec_icons_row_item = 2131558492;
                public static final int custom_toolbar = 2131558494;
                public static final int data_placeholder_layout = 2131558495;
                public static final int dialogue_frame_download = 2131558514;
                public static final int double_frame_layout = 2131558515;
                public static final int dummy_port_double_frame_layout = 2131558517;
                public static final int effects_card = 2131558524;
                public static final int feedback_row_item = 2131558528;
                public static final int font_fragment = 2131558530;
                public static final int fragment_adjustment = 2131558533;
                public static final int fragment_frame_selection = 2131558534;
                public static final int fragment_stickers = 2131558537;
                public static final int greeting_land_layout = 2131558539;
                public static final int greeting_port_layout = 2131558540;
                public static final int item_adjust = 2131558545;
                public static final int item_api_ads = 2131558546;
                public static final int item_api_ads_exit = 2131558547;
                public static final int item_frame = 2131558548;
                public static final int item_frame_category = 2131558549;
                public static final int item_frame_portrait = 2131558550;
                public static final int item_frame_portrait_pip_bg = 2131558551;
                public static final int item_gif_frame = 2131558552;
                public static final int item_puzzle = 2131558553;
                public static final int item_social_media = 2131558554;
                public static final int item_sticker = 2131558555;
                public static final int item_sticker_header = 2131558556;
                public static final int layout_ad = 2131558558;
                public static final int list_item = 2131558562;
                public static final int loadinddialogue = 2131558563;
                public static final int loading = 2131558564;
                public static final int loading_portrait = 2131558566;
                public static final int loading_portrait_pip_bg = 2131558567;
                public static final int moreapps_activity = 2131558627;
                public static final int moreapps_activity_new = 2131558628;
                public static final int moreapps_activity_new2 = 2131558629;
                public static final int mywork = 2131558662;
                public static final int native_ad = 2131558663;
                public static final int native_ad_dialog_design = 2131558664;
                public static final int native_ad_landscape = 2131558665;
                public static final int native_ad_landscape_collage = 2131558666;
                public static final int native_ad_portrait = 2131558667;
                public static final int native_ad_portrait_aqeel = 2131558668;
                public static final int native_ad_portrait_pip_bg = 2131558669;
                public static final int native_ad_portrait_pip_bg_aqeel = 2131558670;
                public static final int native_ad_second_layout = 2131558671;
                public static final int nav_header_drawer_activity = 2131558673;
                public static final int new_rate_dialog = 2131558674;
                public static final int not_cached_dialog = 2131558675;
                public static final int opacity_blend_layout = 2131558691;
                public static final int premium_dialogue = 2131558693;
                public static final int rateus_dg_new = 2131558694;
                public static final int remove_ads_diaolg = 2131558698;
                public static final int remove_water_mark_dialog = 2131558699;
                public static final int remove_water_mark_dialog_land = 2131558700;
                public static final int rewarded_dialogue = 2131558701;
                public static final int satisfy_dialog = 2131558702;
                public static final int shapes_card = 2131558709;
                public static final int share_activity = 2131558710;
                public static final int single_frames_layout = 2131558711;
                public static final int slider_item_container = 2131558712;
                public static final int sponser_ads = 2131558720;
                public static final int square_effects_card = 2131558721;
                public static final int text_layout_landscape = 2131558725;
                public static final int text_layout_portrait = 2131558726;
                public static final int warning_dialogue = 2131558729;

        }

        public static final class raw {
                private raw() {
                }

                public static final int heart_fountain = 2131820545;
                public static final int heart_loading = 2131820546;
                public static final int internet = 2131820547;
                public static final int loading_progress = 2131820550;
                public static final int lock_animation = 2131820551;
                public static final int no_internet_animation = 2131820553;
                public static final int rate_us_lottifile = 2131820554;
                public static final int splash_lotti_hearts = 2131820555;
                public static final int stickerloading_anim = 2131820556;
                public static final int swipe = 2131820557;
                public static final int warning = 2131820558;

        }

        public static final class string {
                private string() {
                }

                public static final int _ad = 2131886080;
                public static final int access_to_all_paid_frames_effects_stickers_filters_and_more_no_true_love_logo_no_obligatory_ads = 2131886108;
                public static final int ad_attribution = 2131886109;
                public static final int add_image = 2131886110;
                public static final int add_photo = 2131886111;
                public static final int adjust = 2131886113;
                public static final int advance_features = 2131886114;
                public static final int already_pro = 2131886116;
                public static final int app_name = 2131886120;
                public static final int backgrounds = 2131886124;
                public static final int blur = 2131886128;
                public static final int brightness = 2131886137;
                public static final int collage = 2131886160;
                public static final int color = 2131886161;
                public static final int connect_to_internet = 2131886203;
                public static final int contrast = 2131886204;
                public static final int custom_bg = 2131886208;
                public static final int default_notification_channel_id = 2131886209;
                public static final int default_notification_channel_name = 2131886210;
                public static final int default_web_client_id = 2131886211;
                public static final int double_frames = 2131886214;
                public static final int effects = 2131886234;
                public static final int exposure = 2131886249;
                public static final int facebook_app_id = 2131886252;
                public static final int facebook_client_token = 2131886253;
                public static final int fcm_message = 2131886259;
                public static final int feedback = 2131886260;
                public static final int firebase_database_url = 2131886262;
                public static final int flip_horizontal = 2131886263;
                public static final int flip_vertical = 2131886264;
                public static final int frame_editor_transition = 2131886267;
                public static final int frames = 2131886268;
                public static final int gcm_defaultSenderId = 2131886269;
                public static final int get_full_access = 2131886270;
                public static final int google_api_key = 2131886272;
                public static final int google_app_id = 2131886273;
                public static final int google_crash_reporting_api_key = 2131886274;
                public static final int google_storage_bucket = 2131886275;
                public static final int greetings = 2131886277;
                public static final int highlights = 2131886279;
                public static final int hue = 2131886280;
                public static final int landscape_header = 2131886285;
                public static final int layouts = 2131886286;
                public static final int life_time_access = 2131886308;
                public static final int loading_ad = 2131886312;
                public static final int love_blur = 2131886313;
                public static final int marketing_api_app_id = 2131886329;
                public static final int more_apps = 2131886363;
                public static final int msg_subscribe_failed = 2131886364;
                public static final int my_work = 2131886427;
                public static final int notify_channel_description = 2131886437;
                public static final int notify_channel_title = 2131886438;
                public static final int pip = 2131886454;
                public static final int popular = 2131886457;
                public static final int portrait_header = 2131886458;
                public static final int privacy = 2131886459;
                public static final int privacy_policy = 2131886460;
                public static final int pro = 2131886461;
                public static final int progress_dg_loadingAd = 2131886462;
                public static final int project_id = 2131886463;
                public static final int rate_us = 2131886464;
                public static final int recurring_billing_cancel_anytime_on_google_play_store_by_subscribing_you_agree_to_our_privacy_policy_and_terms_of_use = 2131886465;
                public static final int replace = 2131886466;
                public static final int replace_image = 2131886467;
                public static final int rotate = 2131886470;
                public static final int saturation = 2131886478;
                public static final int save = 2131886480;
                public static final int select_template = 2131886486;
                public static final int send_mail = 2131886487;
                public static final int setting = 2131886488;
                public static final int shapes = 2131886490;
                public static final int share = 2131886491;
                public static final int sharpen = 2131886492;
                public static final int single_frames = 2131886496;
                public static final int spin = 2131886497;
                public static final int stickers = 2131886500;
                public static final int subject_email = 2131886501;
                public static final int submit = 2131886502;
                public static final int swipe = 2131886503;
                public static final int templates = 2131886505;
                public static final int term_of_use = 2131886506;
                public static final int text = 2131886507;
                public static final int toast_noPiece_selection = 2131886516;
                public static final int toast_textsticker_failed_to_draw = 2131886517;
                public static final int true_love_frames = 2131886518;
                public static final int warmth = 2131886523;

        }

        public static final class style {
                private style() {
                }

                public static final int AppTheme = 2131951625;
                public static final int AppTheme_NoActionBar = 2131951626;
                public static final int Custom = 2131951911;
                public static final int CustomRatingBarStyle = 2131951912;
                public static final int ImagePickerTheme = 2131951931;
                public static final int MyRadioButtonStyle = 2131951974;
                public static final int MyTabLayout = 2131951975;
                public static final int MyTabLayoutTextAppearance = 2131951976;
                public static final int MyTabTextAppearance = 2131951977;
                public static final int RoundedImageView = 2131951994;
                public static final int ShapeAppearanceOverlay_App_circleImageView_five = 2131952053;
                public static final int SplashTheme = 2131952073;
                public static final int Theme_AppCompat_Transparent_NoActionBar = 2131952223;
                public static final int Theme_AppSplash = 2131952224;
                public static final int editTheme = 2131952813;

        }

        public static final class styleable {
                private styleable() {
                }

                public static final int[] ContinuousScrollableImageView = new int[]{
                        2130969024, 2130969052, 2130969214, 2130969698
                };

                public static final int ContinuousScrollableImageView_direction = 0;

                public static final int ContinuousScrollableImageView_duration = 1;

                public static final int ContinuousScrollableImageView_imageSrc = 2;

                public static final int ContinuousScrollableImageView_scaleType = 3;

                public static final int[] MaskableLayout = new int[]{
                        2130968646, 2130969394, 2130969615
                };

                public static final int MaskableLayout_anti_aliasing = 0;

                public static final int MaskableLayout_mask = 1;

                public static final int MaskableLayout_porterduffxfermode = 2;

        }

        public static final class xml {
                private xml() {
                }

                public static final int image_picker_provider_paths_ = 2132082690;
                public static final int network_security_config = 2132082692;

        }
}
