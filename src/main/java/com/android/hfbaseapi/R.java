package com.android.hfbaseapi;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int load_dialog = 2130772000;
        public static final int loading_alpha = 2130772001;
        public static final int loading_rotate = 2130772002;
        public static final int push_left_in = 2130772017;
        public static final int push_left_out = 2130772018;
        public static final int push_right_in = 2130772019;
        public static final int push_right_out = 2130772020;
        public static final int rotate_in = 2130772021;
        public static final int rotate_out = 2130772022;
        public static final int scale_anim_hide = 2130772023;
        public static final int scale_anim_show = 2130772024;
        public static final int zoomin = 2130772041;
        public static final int zoomout = 2130772042;

        private anim() {
        }
    }

    public static final class attr {
        public static final int behindOffset = 2130968677;
        public static final int behindScrollScale = 2130968678;
        public static final int behindWidth = 2130968679;
        public static final int border_color = 2130968681;
        public static final int border_width = 2130968682;
        public static final int close_on_tapEnabled = 2130968709;
        public static final int fadeDegree = 2130968774;
        public static final int fadeEnabled = 2130968775;
        public static final int indicator_spacing = 2130968810;
        public static final int indicator_type = 2130968811;
        public static final int matProg_barColor = 2130968851;
        public static final int matProg_barSpinCycleTime = 2130968852;
        public static final int matProg_barWidth = 2130968853;
        public static final int matProg_circleRadius = 2130968854;
        public static final int matProg_fillRadius = 2130968855;
        public static final int matProg_linearProgress = 2130968856;
        public static final int matProg_progressIndeterminate = 2130968857;
        public static final int matProg_rimColor = 2130968858;
        public static final int matProg_rimWidth = 2130968859;
        public static final int matProg_spinSpeed = 2130968860;
        public static final int mode = 2130968894;
        public static final int rv_alpha = 2130969211;
        public static final int rv_centered = 2130969212;
        public static final int rv_color = 2130969213;
        public static final int rv_framerate = 2130969214;
        public static final int rv_rippleDuration = 2130969215;
        public static final int rv_ripplePadding = 2130969216;
        public static final int rv_type = 2130969217;
        public static final int rv_zoom = 2130969218;
        public static final int rv_zoomDuration = 2130969219;
        public static final int rv_zoomScale = 2130969220;
        public static final int selectorDrawable = 2130969231;
        public static final int selectorEnabled = 2130969232;
        public static final int shadowDrawable = 2130969234;
        public static final int shadowWidth = 2130969235;
        public static final int shadow_drawable = 2130969236;
        public static final int shadow_width = 2130969237;
        public static final int stickTo = 2130969277;
        public static final int touchModeAbove = 2130969348;
        public static final int touchModeBehind = 2130969349;
        public static final int viewAbove = 2130969356;
        public static final int viewBehind = 2130969357;

        private attr() {
        }
    }

    public static final class color {
        public static final int activityBGColor = 2131099674;
        public static final int agent_grey = 2131099677;
        public static final int angle_in = 2131099678;
        public static final int angle_out = 2131099679;
        public static final int bgcolor = 2131099691;
        public static final int black = 2131099692;
        public static final int blue = 2131099693;
        public static final int camera_background = 2131099721;
        public static final int correctAnswerColor = 2131099785;
        public static final int deepGray = 2131099787;
        public static final int emoji_line = 2131099803;
        public static final int font_black_0 = 2131099810;
        public static final int font_black_2 = 2131099811;
        public static final int font_black_6 = 2131099812;
        public static final int font_black_comment = 2131099813;
        public static final int font_black_content = 2131099814;
        public static final int font_black_content_disabled = 2131099815;
        public static final int font_gray = 2131099816;
        public static final int font_green = 2131099817;
        public static final int font_green_1 = 2131099818;
        public static final int font_white = 2131099819;
        public static final int font_white_disable = 2131099820;
        public static final int grey = 2131099826;
        public static final int halftransparent = 2131099827;
        public static final int holo_red_light = 2131099830;
        public static final int init_advance_header_bg = 2131099831;
        public static final int init_advance_text_gray = 2131099832;
        public static final int init_advance_text_red = 2131099833;
        public static final int init_common_bg = 2131099834;
        public static final int init_light_gray = 2131099835;
        public static final int item_green_press = 2131099836;
        public static final int itemfocus = 2131099837;
        public static final int itemgreen = 2131099838;
        public static final int itempress = 2131099839;
        public static final int light_gray = 2131099841;
        public static final int lightgrey = 2131099842;
        public static final int line = 2131099843;
        public static final int listInfoColor = 2131099845;
        public static final int listItemTagBGColor = 2131099846;
        public static final int listTextColor = 2131099847;
        public static final int menu_item_text_disable = 2131099885;
        public static final int orderlist_bule = 2131099893;
        public static final int pay_bule = 2131099894;
        public static final int pref_category = 2131099905;
        public static final int press_gray = 2131099906;
        public static final int processTextColor = 2131099915;
        public static final int progressTitleColor = 2131099916;
        public static final int red = 2131099964;
        public static final int rippelColor = 2131099971;
        public static final int skyblue = 2131099978;
        public static final int subject_normal = 2131099989;
        public static final int subject_right = 2131099990;
        public static final int subject_wrong = 2131099991;
        public static final int ticheng = 2131100005;
        public static final int transparent = 2131100013;
        public static final int transparent1 = 2131100014;
        public static final int white = 2131100019;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165258;
        public static final int activity_vertical_margin = 2131165259;
        public static final int size_default_height = 2131165458;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int background_card_gif_time = 2131230892;
        public static final int backstage_error = 2131230939;
        public static final int bg_list_item_bot_normal = 2131230952;
        public static final int bg_list_item_bot_pressed = 2131230953;
        public static final int bg_list_item_mid_normal = 2131230954;
        public static final int bg_list_item_mid_pressed = 2131230955;
        public static final int bg_list_item_top_normal = 2131230956;
        public static final int bg_list_item_top_pressed = 2131230957;
        public static final int border = 2131230970;
        public static final int bottom = 2131230976;
        public static final int btn_pressed = 2131231007;
        public static final int btn_unpressed = 2131231020;
        public static final int btn_yuanjiao_black_transparent = 2131231040;
        public static final int btn_yuanjiao_yellow = 2131231066;
        public static final int checkbox_checked = 2131231123;
        public static final int checkbox_checked_unclickable = 2131231124;
        public static final int checkbox_normal = 2131231125;
        public static final int circle_indicator_solid = 2131231134;
        public static final int circle_indicator_stroke = 2131231135;
        public static final int dialog_quanxian = 2131231201;
        public static final int feedback_editbox_pressed = 2131231234;
        public static final int file_group = 2131231235;
        public static final int file_lock = 2131231236;
        public static final int file_normal = 2131231237;
        public static final int fraction_indicator_bg = 2131231251;
        public static final int frame = 2131231252;
        public static final int ic_launcher = 2131231331;
        public static final int ic_loading_logo = 2131231332;
        public static final int ic_loading_round = 2131231333;
        public static final int ic_popup_attachment_delete = 2131231340;
        public static final int ic_popup_attachment_delete_on = 2131231341;
        public static final int ic_popup_attachment_delete_selector = 2131231342;
        public static final int ic_popup_attachment_move = 2131231343;
        public static final int ic_popup_attachment_move_on = 2131231344;
        public static final int ic_popup_attachment_move_selector = 2131231345;
        public static final int icn_settings_arrow = 2131231378;
        public static final int icn_settings_arrow_pressed = 2131231379;
        public static final int load_icon = 2131231523;
        public static final int loading_bg2 = 2131231525;
        public static final int mask = 2131231556;
        public static final int menu_item_text = 2131231596;
        public static final int mm_submenu = 2131231604;
        public static final int mm_submenu_normal = 2131231606;
        public static final int mm_submenu_pressed = 2131231608;
        public static final int network_error = 2131231621;
        public static final int no_order = 2131231637;
        public static final int no_photo = 2131231638;
        public static final int orderlist_item = 2131231680;
        public static final int orderlist_item_bg = 2131231681;
        public static final int personal_liner_bg = 2131231710;
        public static final int popmenu_background = 2131231741;
        public static final int popup_attachment_text = 2131231743;
        public static final int progress_selector = 2131231749;
        public static final int progressbar_drawable = 2131231751;
        public static final int progressbar_mini = 2131231752;
        public static final int selector_checkbox = 2131231862;
        public static final int selector_list_item_bot = 2131231863;
        public static final int selector_list_item_mid = 2131231864;
        public static final int selector_list_item_top = 2131231865;
        public static final int selector_pref_more = 2131231868;
        public static final int selector_text_detail = 2131231869;
        public static final int selector_text_title = 2131231870;
        public static final int updata_background = 2131232059;
        public static final int updata_img = 2131232060;
        public static final int wheel_bg = 2131232112;
        public static final int wheel_val = 2131232113;

        private drawable() {
        }
    }

    public static final class id {
        public static final int auto = 2131296558;
        public static final int backBtn = 2131296559;
        public static final int btnsubmenu = 2131296664;
        public static final int cancel = 2131296680;
        public static final int cancel_tv = 2131296683;
        public static final int checkitem_id = 2131296797;
        public static final int chkbox = 2131296801;
        public static final int circle = 2131296816;
        public static final int close_tv = 2131296833;
        public static final int content_view_image = 2131296891;
        public static final int content_view_progress = 2131296892;
        public static final int content_view_text1 = 2131296893;
        public static final int courseChapterItem_id = 2131296964;
        public static final int dialog_layout = 2131297022;
        public static final int dialog_layout_ = 2131297023;
        public static final int dialog_logo_btn = 2131297025;
        public static final int dialog_updata_btn = 2131297041;
        public static final int doubleRipple = 2131297064;
        public static final int error_button = 2131297148;
        public static final int error_img = 2131297150;
        public static final int error_textview = 2131297152;
        public static final int footprogress = 2131297228;
        public static final int fraction = 2131297241;
        public static final int fullscreen = 2131297244;
        public static final int icon = 2131297344;
        public static final int image = 2131297349;
        public static final int left = 2131297691;
        public static final int listId = 2131297703;
        public static final int listInfo = 2131297704;
        public static final int listTitle = 2131297706;
        public static final int listView = 2131297707;
        public static final int listview = 2131297723;
        public static final int loading = 2131297808;
        public static final int loading_layout = 2131297810;
        public static final int margin = 2131297884;
        public static final int middle = 2131297915;
        public static final int pBar = 2131298134;
        public static final int pause = 2131298264;
        public static final int progressBar1 = 2131298395;
        public static final int rectangle = 2131298461;
        public static final int right = 2131298546;
        public static final int selected_view = 2131298638;
        public static final int simpleRipple = 2131298684;
        public static final int sure_tv = 2131298728;
        public static final int title = 2131298814;
        public static final int tv_msg = 2131298955;
        public static final int tv_text = 2131298964;
        public static final int tv_titlename = 2131298967;
        public static final int up1 = 2131299008;
        public static final int up2 = 2131299009;
        public static final int up3 = 2131299010;
        public static final int update_four = 2131299012;
        public static final int update_one = 2131299013;
        public static final int update_three = 2131299014;
        public static final int update_two = 2131299016;

        private id() {
        }
    }

    public static final class layout {
        public static final int baseitem = 2131427622;
        public static final int checkitem = 2131427632;
        public static final int common_loading = 2131427637;
        public static final int dialog = 2131427656;
        public static final int dialog_download = 2131427663;
        public static final int dialog_list = 2131427668;
        public static final int dialog_logo = 2131427670;
        public static final int dialog_updata = 2131427675;
        public static final int dialog_updata_progress = 2131427676;
        public static final int dialogapi = 2131427685;
        public static final int error_layout = 2131427689;
        public static final int image_detail_fragment = 2131427696;
        public static final int list_footer = 2131427779;
        public static final int list_item_simple = 2131427807;
        public static final int list_item_singletext = 2131427808;
        public static final int msgdialog_layout = 2131427862;
        public static final int notification = 2131427869;
        public static final int notification_contentview = 2131427872;
        public static final int paperitem = 2131427893;
        public static final int personal_liner_bg = 2131427901;
        public static final int popup_attachment = 2131427904;
        public static final int popup_item = 2131427905;
        public static final int popup_top_right = 2131427906;
        public static final int popup_top_right_item = 2131427907;
        public static final int pref_list_item_bot = 2131427908;
        public static final int pref_list_item_mid = 2131427909;
        public static final int pref_list_item_top = 2131427910;
        public static final int softupdate_progress = 2131427964;
        public static final int updatadialog = 2131427983;

        private layout() {
        }
    }

    public static final class string {
        public static final int base_cancel_btn = 2131689516;
        public static final int base_downloadchapter = 2131689517;
        public static final int base_downloadfail = 2131689518;
        public static final int base_downloadoutline = 2131689519;
        public static final int base_downloadstop = 2131689520;
        public static final int base_downloadsubject = 2131689521;
        public static final int base_downloadsubjectcontent = 2131689522;
        public static final int base_downloadsubjectlist = 2131689523;
        public static final int base_enter_btn = 2131689524;
        public static final int base_finish_btn = 2131689525;
        public static final int base_no_btn = 2131689526;
        public static final int base_yes_btn = 2131689527;
        public static final int hint_loading = 2131689702;
        public static final int soft_update_info = 2131690026;
        public static final int soft_update_later = 2131690027;
        public static final int soft_update_no = 2131690028;
        public static final int soft_update_title = 2131690029;
        public static final int soft_update_updatebtn = 2131690030;
        public static final int soft_updating = 2131690031;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogCustom1 = 2131755013;
        public static final int Dialog_Fullscreen_NoTitle = 2131755213;
        public static final int MyDialogStyle = 2131755245;
        public static final int ProgressBar_Mini = 2131755261;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
        public static final int PageIndicator_indicator_spacing = 0;
        public static final int PageIndicator_indicator_type = 1;
        public static final int ProgressWheel_barColor = 0;
        public static final int ProgressWheel_barSpinCycleTime = 1;
        public static final int ProgressWheel_barWidth = 2;
        public static final int ProgressWheel_circleRadius = 3;
        public static final int ProgressWheel_fillRadius = 4;
        public static final int ProgressWheel_matProg_barColor = 5;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 6;
        public static final int ProgressWheel_matProg_barWidth = 7;
        public static final int ProgressWheel_matProg_circleRadius = 8;
        public static final int ProgressWheel_matProg_fillRadius = 9;
        public static final int ProgressWheel_matProg_linearProgress = 10;
        public static final int ProgressWheel_matProg_progressIndeterminate = 11;
        public static final int ProgressWheel_matProg_rimColor = 12;
        public static final int ProgressWheel_matProg_rimWidth = 13;
        public static final int ProgressWheel_matProg_spinSpeed = 14;
        public static final int ProgressWheel_progressIndeterminate = 15;
        public static final int ProgressWheel_rimColor = 16;
        public static final int ProgressWheel_rimWidth = 17;
        public static final int ProgressWheel_spinSpeed = 18;
        public static final int RippleDrawable_rv_alpha = 0;
        public static final int RippleDrawable_rv_centered = 1;
        public static final int RippleDrawable_rv_color = 2;
        public static final int RippleDrawable_rv_framerate = 3;
        public static final int RippleDrawable_rv_rippleDuration = 4;
        public static final int RippleDrawable_rv_ripplePadding = 5;
        public static final int RippleDrawable_rv_type = 6;
        public static final int RippleDrawable_rv_zoom = 7;
        public static final int RippleDrawable_rv_zoomDuration = 8;
        public static final int RippleDrawable_rv_zoomScale = 9;
        public static final int SlidingLayer_close_on_tapEnabled = 0;
        public static final int SlidingLayer_shadow_drawable = 1;
        public static final int SlidingLayer_shadow_width = 2;
        public static final int SlidingLayer_stickTo = 3;
        public static final int SlidingMenu_behindOffset = 0;
        public static final int SlidingMenu_behindScrollScale = 1;
        public static final int SlidingMenu_behindWidth = 2;
        public static final int SlidingMenu_fadeDegree = 3;
        public static final int SlidingMenu_fadeEnabled = 4;
        public static final int SlidingMenu_mode = 5;
        public static final int SlidingMenu_selectorDrawable = 6;
        public static final int SlidingMenu_selectorEnabled = 7;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 10;
        public static final int SlidingMenu_touchModeBehind = 11;
        public static final int SlidingMenu_viewAbove = 12;
        public static final int SlidingMenu_viewBehind = 13;
        public static final int[] CircleImageView = {R.attr.border_color, R.attr.border_width};
        public static final int[] PageIndicator = {R.attr.indicator_spacing, R.attr.indicator_type};
        public static final int[] ProgressWheel = {2130968667, 2130968669, 2130968670, 2130968706, 2130968781, R.attr.matProg_barColor, R.attr.matProg_barSpinCycleTime, R.attr.matProg_barWidth, R.attr.matProg_circleRadius, R.attr.matProg_fillRadius, R.attr.matProg_linearProgress, R.attr.matProg_progressIndeterminate, R.attr.matProg_rimColor, R.attr.matProg_rimWidth, R.attr.matProg_spinSpeed, 2130968936, 2130969207, 2130969208, 2130969245};
        public static final int[] RippleDrawable = {R.attr.rv_alpha, R.attr.rv_centered, R.attr.rv_color, R.attr.rv_framerate, R.attr.rv_rippleDuration, R.attr.rv_ripplePadding, R.attr.rv_type, R.attr.rv_zoom, R.attr.rv_zoomDuration, R.attr.rv_zoomScale};
        public static final int[] SlidingLayer = {R.attr.close_on_tapEnabled, R.attr.shadow_drawable, R.attr.shadow_width, R.attr.stickTo};
        public static final int[] SlidingMenu = {R.attr.behindOffset, R.attr.behindScrollScale, R.attr.behindWidth, R.attr.fadeDegree, R.attr.fadeEnabled, R.attr.mode, R.attr.selectorDrawable, R.attr.selectorEnabled, R.attr.shadowDrawable, R.attr.shadowWidth, R.attr.touchModeAbove, R.attr.touchModeBehind, R.attr.viewAbove, R.attr.viewBehind};

        private styleable() {
        }
    }
}
