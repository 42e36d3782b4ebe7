package com.solterel.app.detectheart;

public final class R {
    private R() {}

    public static final class anim {
        public static int img_animation = 2130771997;

        private anim() {}
    }

    public static final class array {
        public static int noise_spinner = 2130903040;

        private array() {}
    }

    public static final class attr {
        public static int border_color = 2130968655;
        public static int border_width = 2130968656;
        public static int circle_bg_color = 2130968685;
        public static int circle_bg_width = 2130968686;
        public static int circle_color = 2130968687;
        public static int circle_width = 2130968688;
        public static int current_progress = 2130968730;
        public static int max_progress = 2130969031;
        public static int metaButtonBarButtonStyle = 2130969034;
        public static int metaButtonBarStyle = 2130969035;
        public static int start_angle = 2130969139;
        public static int text_color = 2130969169;
        public static int text_size = 2130969170;
        public static int total_angle = 2130969198;

        private attr() {}
    }

    public static final class color {
        public static int black = 2131099686;
        public static int colorAccent = 2131099699;
        public static int colorPrimary = 2131099700;
        public static int colorPrimaryDark = 2131099701;
        public static int color_app_background = 2131099702;
        public static int color_black = 2131099703;
        public static int color_coupon = 2131099704;
        public static int color_dark_grey = 2131099705;
        public static int color_half_transparent = 2131099706;
        public static int color_light_green = 2131099707;
        public static int color_light_grey = 2131099708;
        public static int color_light_grey2 = 2131099709;
        public static int color_menu_tab_no_select = 2131099710;
        public static int color_menu_tab_selected = 2131099711;
        public static int color_progress_background = 2131099712;
        public static int color_progress_end = 2131099713;
        public static int color_progress_start = 2131099714;
        public static int color_red = 2131099715;
        public static int color_skipad_bg = 2131099716;
        public static int color_tab_no_select = 2131099717;
        public static int color_tab_select = 2131099718;
        public static int color_theme = 2131099719;
        public static int color_title_background = 2131099720;
        public static int color_transparent_tips = 2131099721;
        public static int color_white = 2131099722;
        public static int color_yellow = 2131099723;
        public static int half_transparent = 2131099732;
        public static int navpage = 2131099966;
        public static int transparent = 2131099992;
        public static int white = 2131099993;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;

        private dimen() {}
    }

    public static final class drawable {
        public static int about_us_app_icon = 2131230802;
        public static int about_us_icon = 2131230803;
        public static int ad_bg = 2131230804;
        public static int ad_pic_bg = 2131230805;
        public static int album_icon = 2131230807;
        public static int background_circle = 2131230808;
        public static int base_dialog_background = 2131230809;
        public static int btn_default_disabled_emui = 2131230814;
        public static int btn_default_normal_emui = 2131230815;
        public static int btn_default_pressed_emui = 2131230816;
        public static int button_background = 2131230821;
        public static int button_bg_red = 2131230822;
        public static int button_login_rectangle = 2131230823;
        public static int button_red_bg = 2131230824;
        public static int button_register_rectangle = 2131230825;
        public static int camera_icon = 2131230826;
        public static int changfangxing_biankuang = 2131230827;
        public static int circular_progressbar = 2131230828;
        public static int emui_button_select = 2131230829;
        public static int go_back_icon = 2131230832;
        public static int go_next = 2131230833;
        public static int icon_close = 2131231010;
        public static int icon_createvoice = 2131231011;
        public static int icon_ermingtest = 2131231012;
        public static int icon_hearingtest = 2131231013;
        public static int icon_heartdetect = 2131231014;
        public static int icon_maintab_main = 2131231015;
        public static int icon_maintab_mine = 2131231016;
        public static int icon_noisedetect = 2131231018;
        public static int icon_open = 2131231019;
        public static int icon_panel = 2131231020;
        public static int icon_pause_white = 2131231021;
        public static int icon_play_blue = 2131231022;
        public static int icon_play_white = 2131231023;
        public static int icon_pointer = 2131231024;
        public static int icon_timer_close = 2131231027;
        public static int icon_trs = 2131231028;
        public static int icon_update = 2131231029;
        public static int icon_vioce = 2131231030;
        public static int login_border_style = 2131231035;
        public static int logo_512 = 2131231036;
        public static int logo_64 = 2131231037;
        public static int native_button_rounded_corners_shape = 2131231038;
        public static int native_flag_rounded_corners_shape = 2131231039;
        public static int noise_item_bg = 2131231040;
        public static int personal_background_color = 2131231053;
        public static int privacy_policy_icon = 2131231054;
        public static int quit_app_icon = 2131231055;
        public static int register_border_style = 2131231056;
        public static int send = 2131231058;
        public static int send_files_icon = 2131231059;
        public static int share_icon = 2131231062;
        public static int share_to_wx_friends = 2131231063;
        public static int share_to_wx_quan = 2131231064;
        public static int spinner_small = 2131231065;
        public static int suggest_icon = 2131231066;
        public static int tab_main_no_selected = 2131231067;
        public static int tab_main_selected = 2131231068;
        public static int tab_mine_no_selected = 2131231069;
        public static int tab_mine_selected = 2131231070;
        public static int textinputborder = 2131231071;
        public static int user_agreement_icon = 2131231074;
        public static int user_conceal_icon = 2131231075;
        public static int written_off_icon = 2131231076;
        public static int xlistview_arrow = 2131231077;

        private drawable() {}
    }

    public static final class id {
        public static int BP2V = 2131296257;
        public static int BPPB = 2131296258;
        public static int HRV = 2131296261;
        public static int O2PB = 2131296264;
        public static int O2R = 2131296265;
        public static int O2V = 2131296266;
        public static int RRV = 2131296267;
        public static int VSPB = 2131296273;
        public static int about_app_imageView = 2131296274;
        public static int about_app_layout = 2131296275;
        public static int about_app_textView = 2131296276;
        public static int activity_login = 2131296331;
        public static int activity_main_tab = 2131296332;
        public static int activity_o2_result = 2131296333;
        public static int activity_personal_center = 2131296334;
        public static int activity_register = 2131296335;
        public static int activity_starting = 2131296336;
        public static int activity_vital_signs_results = 2131296337;
        public static int ad_app_detail_layout = 2131296341;
        public static int ad_app_developer = 2131296342;
        public static int ad_app_version = 2131296344;
        public static int ad_banner_tips_tv = 2131296346;
        public static int ad_call_to_action = 2131296361;
        public static int ad_detail = 2131296378;
        public static int ad_flag = 2131296387;
        public static int ad_honor_tips = 2131296391;
        public static int ad_hw_tips = 2131296392;
        public static int ad_media = 2131296411;
        public static int ad_permission = 2131296412;
        public static int ad_privacy = 2131296418;
        public static int ad_source = 2131296428;
        public static int ad_source_layout = 2131296429;
        public static int ad_title = 2131296431;
        public static int adset_imageView = 2131296503;
        public static int adset_textView = 2131296504;
        public static int age_et = 2131296505;
        public static int agree_btn = 2131296506;
        public static int agree_cb = 2131296507;
        public static int album_ImageView = 2131296508;
        public static int all_pos_tv = 2131296513;
        public static int app_download_btn = 2131296518;
        public static int app_yszc_tv = 2131296519;
        public static int background = 2131296526;
        public static int backto_login_button = 2131296527;
        public static int bottom_layout = 2131296548;
        public static int button_layout = 2131296551;
        public static int camera_ImageView = 2131296553;
        public static int camera_preview = 2131296554;
        public static int cancel_layout = 2131296556;
        public static int cc_cinema_sentiment = 2131296558;
        public static int center_view = 2131296562;
        public static int confirm_password_editText = 2131296583;
        public static int control_layout = 2131296590;
        public static int current_pos_tv = 2131296592;
        public static int current_version_layout = 2131296593;
        public static int current_version_textView = 2131296594;
        public static int gdt_ad_native_tips_tv = 2131296661;
        public static int gdt_native_container = 2131296662;
        public static int gdt_native_container_top = 2131296663;
        public static int go_back_imageView = 2131296665;
        public static int goto_ali_pay_button = 2131296667;
        public static int goto_register_button = 2131296668;
        public static int goto_wx_pay_button = 2131296669;
        public static int head_imageView = 2131296678;
        public static int heart_rate_text_view = 2131296679;
        public static int height_et = 2131296680;
        public static int honor_native_container_top = 2131296821;
        public static int hw_native_container_top = 2131296822;
        public static int hz_et = 2131296823;
        public static int id_linearLayout_graph = 2131296833;
        public static int id_preview = 2131296834;
        public static int id_tv_blood_pressure = 2131296835;
        public static int id_tv_hearing_result = 2131296836;
        public static int id_tv_hearing_status = 2131296837;
        public static int id_tv_heart_rate = 2131296838;
        public static int id_tv_respiration = 2131296839;
        public static int id_tv_spo2 = 2131296840;
        public static int image_view_1 = 2131296845;
        public static int image_view_2 = 2131296846;
        public static int image_view_3 = 2131296847;
        public static int is_member_textView = 2131296851;
        public static int item_layout = 2131296857;
        public static int item_title_TextView = 2131296858;
        public static int ks_ad_native_tips_tv = 2131296864;
        public static int ks_native_container = 2131296865;
        public static int ks_small_container = 2131296866;
        public static int left_bottom_layout = 2131296874;
        public static int left_bottom_view = 2131296875;
        public static int line0 = 2131296876;
        public static int line1 = 2131296877;
        public static int line2 = 2131296878;
        public static int listView = 2131296882;
        public static int ll_dialog_body = 2131296885;
        public static int ll_dialog_foot = 2131296886;
        public static int load_progress = 2131296887;
        public static int loading_image = 2131296888;
        public static int loading_msg = 2131296889;
        public static int login_button = 2131296891;
        public static int logo_area = 2131296892;
        public static int logo_imageView = 2131296893;
        public static int lv_dislike_custom = 2131296894;
        public static int main_civ = 2131296895;
        public static int maxvalue = 2131296898;
        public static int maxvalue_tv = 2131296899;
        public static int message = 2131296902;
        public static int minvalue_tv = 2131296904;
        public static int name_textView = 2131296907;
        public static int native_app_download_button_view = 2131296908;
        public static int native_image_only_view = 2131296909;
        public static int native_medium_view = 2131296910;
        public static int native_small_view = 2131296911;
        public static int native_three_images = 2131296912;
        public static int native_video_view = 2131296913;
        public static int nickname_editText = 2131296915;
        public static int no_agree_btn = 2131296918;
        public static int noise_spinner = 2131296919;
        public static int panel = 2131296929;
        public static int password_editText = 2131296933;
        public static int personal_layout = 2131296937;
        public static int play_iv = 2131296938;
        public static int play_sb = 2131296939;
        public static int play_storysong_layout = 2131296940;
        public static int pointer = 2131296941;
        public static int preview = 2131296944;
        public static int privacy_policy_button = 2131296945;
        public static int privacy_policy_imageView = 2131296946;
        public static int privacy_policy_layout = 2131296947;
        public static int privacy_policy_textView = 2131296948;
        public static int privacy_policy_tv = 2131296949;
        public static int progress = 2131296950;
        public static int qq_EditText = 2131296953;
        public static int qq_layout = 2131296954;
        public static int quit_imageView = 2131296955;
        public static int quit_layout = 2131296956;
        public static int quit_textView = 2131296957;
        public static int register_button = 2131296961;
        public static int right_bottom_layout = 2131296966;
        public static int right_bottom_view = 2131296967;
        public static int root_view = 2131296971;
        public static int select_10_mins_layout = 2131296990;
        public static int select_30_mins_layout = 2131296991;
        public static int select_60_mins_layout = 2131296992;
        public static int select_from_album_layout = 2131296994;
        public static int select_from_camera_layout = 2131296995;
        public static int splash_ad_empty = 2131297015;
        public static int splash_ad_view = 2131297017;
        public static int splash_container = 2131297018;
        public static int suggest_Button = 2131297043;
        public static int suggest_EditText = 2131297044;
        public static int suggest_imageView = 2131297045;
        public static int suggest_layout = 2131297046;
        public static int suggest_textView = 2131297047;
        public static int swipeRefreshView = 2131297048;
        public static int switch_ib = 2131297050;
        public static int tabHost = 2131297051;
        public static int talk_with_qq_layout = 2131297066;
        public static int time_et = 2131297075;
        public static int time_tv = 2131297076;
        public static int timer_close_iv = 2131297077;
        public static int tips_tv = 2131297078;
        public static int title_layout = 2131297081;
        public static int tt_ad_native_tips_tv = 2131297101;
        public static int tt_banner_container = 2131297102;
        public static int tt_native_container = 2131297103;
        public static int tv_personalize_prompt = 2131297106;
        public static int user_agreement_button = 2131297113;
        public static int user_agreement_imageView = 2131297114;
        public static int user_agreement_layout = 2131297115;
        public static int user_agreement_textView = 2131297116;
        public static int user_agreement_tv = 2131297117;
        public static int username_editText = 2131297118;
        public static int value = 2131297119;
        public static int value_tv = 2131297120;
        public static int voice_10_tv = 2131297126;
        public static int voice_11_tv = 2131297127;
        public static int voice_12_tv = 2131297128;
        public static int voice_1_tv = 2131297129;
        public static int voice_2_tv = 2131297130;
        public static int voice_3_tv = 2131297131;
        public static int voice_4_tv = 2131297132;
        public static int voice_5_tv = 2131297133;
        public static int voice_6_tv = 2131297134;
        public static int voice_7_tv = 2131297135;
        public static int voice_8_tv = 2131297136;
        public static int voice_9_tv = 2131297137;
        public static int volume_et = 2131297138;
        public static int weight_et = 2131297139;
        public static int written_off_imageView = 2131297150;
        public static int written_off_layout = 2131297151;
        public static int written_off_textView = 2131297152;
        public static int xlistview_footer_content = 2131297153;
        public static int xlistview_footer_hint_textview = 2131297154;
        public static int xlistview_footer_progressbar = 2131297155;
        public static int xlistview_header_arrow = 2131297156;
        public static int xlistview_header_content = 2131297157;
        public static int xlistview_header_hint_textview = 2131297158;
        public static int xlistview_header_progressbar = 2131297159;
        public static int xlistview_header_text = 2131297160;

        private id() {}
    }

    public static final class layout {
        public static int activity_about_app = 2131492892;
        public static int activity_ad_setting = 2131492893;
        public static int activity_blood_pressure_detect = 2131492894;
        public static int activity_blood_pressure_result = 2131492895;
        public static int activity_create_voice = 2131492896;
        public static int activity_erming_test = 2131492897;
        public static int activity_hearing_test = 2131492898;
        public static int activity_hearingtest_record_lists = 2131492899;
        public static int activity_heart_detect = 2131492900;
        public static int activity_heart_rate = 2131492901;
        public static int activity_heartdetect_record_lists = 2131492902;
        public static int activity_honor_splash = 2131492905;
        public static int activity_input = 2131492906;
        public static int activity_login = 2131492907;
        public static int activity_main = 2131492908;
        public static int activity_main_tab = 2131492909;
        public static int activity_noise_detect = 2131492910;
        public static int activity_o2_detect = 2131492911;
        public static int activity_o2_result = 2131492912;
        public static int activity_personal_center = 2131492913;
        public static int activity_play_list = 2131492914;
        public static int activity_play_story = 2131492915;
        public static int activity_privacy_policy = 2131492916;
        public static int activity_register = 2131492917;
        public static int activity_respiration_process = 2131492918;
        public static int activity_splash = 2131492919;
        public static int activity_splash_hw = 2131492920;
        public static int activity_spo2_detect = 2131492921;
        public static int activity_starting = 2131492922;
        public static int activity_suggest = 2131492923;
        public static int activity_tobe_member = 2131492924;
        public static int activity_user_conceal = 2131492925;
        public static int activity_vital_signs_process = 2131492926;
        public static int activity_vital_signs_results = 2131492927;
        public static int dialog_base = 2131492930;
        public static int dialog_btn_bright = 2131492931;
        public static int dialog_btn_gray = 2131492932;
        public static int dialog_btn_permission = 2131492933;
        public static int dialog_message = 2131492934;
        public static int dialog_permission_message = 2131492935;
        public static int dialog_privacy_message = 2131492936;
        public static int dlg_dislike_custom = 2131492937;
        public static int loading_progress = 2131493111;
        public static int menu_tab_main_layout = 2131493112;
        public static int menu_tab_person_center_layout = 2131493113;
        public static int native_ad_with_app_download_btn_template = 2131493114;
        public static int native_common_medium_template = 2131493115;
        public static int native_image_only_template = 2131493116;
        public static int native_small_image_template = 2131493117;
        public static int native_small_template = 2131493118;
        public static int native_three_images_template = 2131493119;
        public static int native_video_template = 2131493120;
        public static int plate = 2131493136;
        public static int play_list_item_layout = 2131493137;
        public static int progress = 2131493138;
        public static int select_close_time_layout = 2131493139;
        public static int select_image_way_layout = 2131493143;
        public static int view_footer = 2131493145;
        public static int view_hearingtest_item = 2131493146;
        public static int view_heartdetect_item = 2131493147;
        public static int wx_pay_result = 2131493148;
        public static int wx_result = 2131493149;
        public static int xlistview_footer = 2131493150;
        public static int xlistview_header = 2131493151;

        private layout() {}
    }

    public static final class mipmap {
        public static int close_flash_icon = 2131623936;
        public static int ic_launcher = 2131623937;
        public static int loading_01 = 2131623938;
        public static int loading_02 = 2131623939;
        public static int loading_03 = 2131623940;
        public static int loading_04 = 2131623941;
        public static int loading_05 = 2131623942;
        public static int loading_06 = 2131623943;
        public static int loading_07 = 2131623944;
        public static int loading_08 = 2131623945;
        public static int open_flash_icon = 2131623946;

        private mipmap() {}
    }

    public static final class string {
        public static int about_app = 2131755035;
        public static int ad_attract_investment = 2131755036;
        public static int ad_flag = 2131755037;
        public static int ali_areward = 2131755110;
        public static int app_company = 2131755111;
        public static int app_detail = 2131755112;
        public static int app_name = 2131755113;
        public static int app_permission = 2131755114;
        public static int app_privacy = 2131755115;
        public static int app_version = 2131755116;
        public static int belong_server = 2131755117;
        public static int button_agree = 2131755118;
        public static int button_award = 2131755119;
        public static int button_cancel = 2131755120;
        public static int button_no_award = 2131755121;
        public static int button_not_agree = 2131755122;
        public static int button_privacy_policy = 2131755123;
        public static int button_quit = 2131755124;
        public static int button_save = 2131755125;
        public static int button_share = 2131755126;
        public static int button_sure = 2131755127;
        public static int button_translate = 2131755128;
        public static int cancel = 2131755129;
        public static int click_to_select_from_lang = 2131755130;
        public static int click_to_select_to_lang = 2131755131;
        public static int connect_us_email = 2131755132;
        public static int connect_us_phone = 2131755133;
        public static int connect_us_qq = 2131755134;
        public static int copy_invite_code = 2131755135;
        public static int copy_wx_qr_code = 2131755136;
        public static int dialog_ok = 2131755137;
        public static int errcode_cancel = 2131755143;
        public static int errcode_deny = 2131755144;
        public static int errcode_success = 2131755145;
        public static int errcode_unknown = 2131755146;
        public static int harding_dealing = 2131755156;
        public static int harding_loading = 2131755157;
        public static int how_to_make_money = 2131755313;
        public static int how_to_make_money_tips = 2131755314;
        public static int ingore_button = 2131755315;
        public static int list_footer_hint_ready = 2131755316;
        public static int list_view_header_hint_loading = 2131755317;
        public static int list_view_header_hint_ready = 2131755318;
        public static int list_view_pull_down = 2131755319;
        public static int list_view_see_more = 2131755320;
        public static int manuual_input_button = 2131755321;
        public static int permission_cancel = 2131755322;
        public static int permission_sure = 2131755323;
        public static int save = 2131755325;
        public static int save_qr_code = 2131755326;
        public static int searching = 2131755328;
        public static int see_ad = 2131755329;
        public static int select_cancel = 2131755330;
        public static int select_image_from_album = 2131755331;
        public static int select_image_from_camera = 2131755332;
        public static int send_file_out = 2131755333;
        public static int share_cancel = 2131755334;
        public static int share_to_WXSceneSession = 2131755335;
        public static int share_to_WXSceneTimeline = 2131755336;
        public static int share_to_weibo = 2131755337;
        public static int suggest = 2131755339;
        public static int suggest_callback_tips = 2131755340;
        public static int sure = 2131755341;
        public static int take_picture_button = 2131755342;
        public static int tips_ali_areward = 2131755343;
        public static int tips_take_picture_translate = 2131755344;
        public static int title_about_app = 2131755345;
        public static int title_baokuan_product = 2131755346;
        public static int title_file_position = 2131755347;
        public static int title_many_translate = 2131755348;
        public static int title_person_center = 2131755349;
        public static int title_ponit_rule = 2131755350;
        public static int title_suggest = 2131755351;
        public static int title_take_picture_translate = 2131755352;
        public static int title_translate = 2131755353;
        public static int title_translate_result = 2131755354;
        public static int title_voice_record = 2131755355;
        public static int translate = 2131755356;
        public static int translate_record = 2131755357;
        public static int ym_offers = 2131755358;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131820553;
        public static int AppTheme_NoActionBar = 2131820554;
        public static int AppTheme_NoActionBarFullScreen = 2131820555;
        public static int DialogLoading = 2131820719;
        public static int LLDialog = 2131820765;
        public static int MessageDialog = 2131820766;
        public static int MyCommentDialog = 2131820767;
        public static int MyTranslucentTheme = 2131820768;
        public static int NavPage = 2131820769;

        private style() {}
    }

    public static final class styleable {
        public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;
        public static int CirCleProgressBar_circle_bg_color = 0;
        public static int CirCleProgressBar_circle_bg_width = 1;
        public static int CirCleProgressBar_circle_color = 2;
        public static int CirCleProgressBar_circle_width = 3;
        public static int CirCleProgressBar_current_progress = 4;
        public static int CirCleProgressBar_max_progress = 5;
        public static int CirCleProgressBar_start_angle = 6;
        public static int CirCleProgressBar_text_color = 7;
        public static int CirCleProgressBar_text_size = 8;
        public static int CirCleProgressBar_total_angle = 9;
        public static int CircleImageView_border_color = 0;
        public static int CircleImageView_border_width = 1;
        public static int[] ButtonBarContainerTheme = {
                R.attr.metaButtonBarButtonStyle,
                R.attr.metaButtonBarStyle
        };
        public static int[] CirCleProgressBar = {
                R.attr.circle_bg_color,
                R.attr.circle_bg_width,
                R.attr.circle_color,
                R.attr.circle_width,
                R.attr.current_progress,
                R.attr.max_progress,
                R.attr.start_angle,
                R.attr.text_color,
                R.attr.text_size,
                R.attr.total_angle
        };
        public static int[] CircleImageView = {
                R.attr.border_color,
                R.attr.border_width
        };

        private styleable() {}
    }

    public static final class xml {
        public static int bd_file_paths = 2131951616;
        public static int file_paths = 2131951617;
        public static int file_provider = 2131951618;
        public static int gdt_file_path = 2131951619;
        public static int kj_file_paths = 2131951620;
        public static int pangle_file_paths = 2131951622;
        public static int tt_file_paths = 2131951623;

        private xml() {}
    }
}
