package com.service.promotion;

public final class R {
    public static final class anim {
        public static final int promotion_topapp_decelerate_interpolator = 0x7f040000;
        public static final int promotion_topapp_grow_fade_in = 0x7f040001;
        public static final int promotion_topapp_grow_fade_out = 0x7f040002;
    }
    public static final class color {
        public static final int black = 0x7f06000d;
        public static final int dialog_list_item_click = 0x7f06000f;
        public static final int menu_item_bg_normal = 0x7f060011;
        public static final int menu_item_bg_selected_black = 0x7f060015;
        public static final int menu_item_bg_selected_blue = 0x7f060013;
        public static final int menu_item_bg_selected_green = 0x7f060014;
        public static final int menu_item_bg_selected_red = 0x7f060012;
        public static final int menu_item_divide = 0x7f060016;
        public static final int menu_item_title = 0x7f060010;
        public static final int quit_promote_btn_text_color = 0x7f06000a;
        public static final int quit_promote_title_text_color = 0x7f06000b;
        public static final int transparent = 0x7f06000e;
        public static final int white = 0x7f06000c;
    }
    public static final class drawable {
        public static final int a = 0x7f020000;
        public static final int btn_quit_promote_left_default = 0x7f020001;
        public static final int btn_quit_promote_left_pressed = 0x7f020002;
        public static final int btn_quit_promote_middle_default = 0x7f020003;
        public static final int btn_quit_promote_middle_pressed = 0x7f020004;
        public static final int btn_quit_promote_middle_reserver_default = 0x7f020005;
        public static final int btn_quit_promote_middle_reserver_pressed = 0x7f020006;
        public static final int btn_quit_promote_right_default = 0x7f020007;
        public static final int btn_quit_promote_right_pressed = 0x7f020008;
        public static final int check_box_bg_normal = 0x7f020009;
        public static final int check_box_bg_selected_theme_black = 0x7f02000a;
        public static final int check_box_bg_selected_theme_blue = 0x7f02000b;
        public static final int check_box_bg_selected_theme_green = 0x7f02000c;
        public static final int check_box_bg_selected_theme_red = 0x7f02000d;
        public static final int demo_app_icon = 0x7f020026;
        public static final int dialog_bg_promotion_context = 0x7f020027;
        public static final int dialog_bg_promotion_custom_dialog = 0x7f020028;
        public static final int dialog_bg_promotion_menu = 0x7f020029;
        public static final int ic_menu_promotion_back = 0x7f02002b;
        public static final int ic_menu_promotion_exit = 0x7f02002c;
        public static final int ic_menu_promotion_settings = 0x7f02002d;
        public static final int ic_promotion_context_dialog_icon = 0x7f020032;
        public static final int ic_promotion_topapp = 0x7f020033;
        public static final int ic_promotion_topapp_new_flag = 0x7f020034;
        public static final int quit_promote_default_ad = 0x7f020052;
        public static final int quit_promote_middle_bg = 0x7f020053;
        public static final int quit_promote_title_bg = 0x7f020054;
        public static final int selector_btn_quit_promote_left = 0x7f020055;
        public static final int selector_btn_quit_promote_middle = 0x7f020056;
        public static final int selector_btn_quit_promote_middle_reserver = 0x7f020057;
        public static final int selector_btn_quit_promote_right = 0x7f020058;
        public static final int selector_promotion_topapp_menu_item = 0x7f020059;
        public static final int selector_promotion_topapp_menu_item_bg_black = 0x7f02005a;
        public static final int selector_promotion_topapp_menu_item_bg_blue = 0x7f02005b;
        public static final int selector_promotion_topapp_menu_item_bg_green = 0x7f02005c;
        public static final int selector_promotion_topapp_menu_item_bg_red = 0x7f02005d;
        public static final int selector_promotion_topapp_toggle_theme_black = 0x7f02005e;
        public static final int selector_promotion_topapp_toggle_theme_blue = 0x7f02005f;
        public static final int selector_promotion_topapp_toggle_theme_green = 0x7f020060;
        public static final int selector_promotion_topapp_toggle_theme_red = 0x7f020061;
    }
    public static final class id {
        public static final int NotifyImageView = 0x7f070020;
        public static final int NotifySummaryTextView = 0x7f070024;
        public static final int NotifyTimeTextView = 0x7f070023;
        public static final int NotifyTitleTextView = 0x7f070022;
        public static final int PromotionMenuBackLayout = 0x7f07001c;
        public static final int PromotionMenuExitLayout = 0x7f07001d;
        public static final int PromotionMenuSettingsLayout = 0x7f07001e;
        public static final int PromotionToggleDialogCheckBox = 0x7f070028;
        public static final int PromotionToggleDialogContentLayout = 0x7f070026;
        public static final int PromotionToggleDialogMessageTextView = 0x7f070027;
        public static final int PromotionToggleDialogTitleTextView = 0x7f070025;
        public static final int QuitPromoteActivityBgImageView = 0x7f070006;
        public static final int QuitPromoteAdGifView = 0x7f07000a;
        public static final int QuitPromoteAdImageView = 0x7f070009;
        public static final int QuitPromoteBottomLayout = 0x7f07000e;
        public static final int QuitPromoteDialogIconImageView = 0x7f07000c;
        public static final int QuitPromoteLeftButton = 0x7f070010;
        public static final int QuitPromoteLeftLayout = 0x7f07000f;
        public static final int QuitPromoteLeftTextView = 0x7f070011;
        public static final int QuitPromoteMid = 0x7f070007;
        public static final int QuitPromoteMiddleButton = 0x7f070012;
        public static final int QuitPromoteMiddleLayout = 0x7f070008;
        public static final int QuitPromoteMiddleTextView = 0x7f070013;
        public static final int QuitPromoteRightButton = 0x7f070015;
        public static final int QuitPromoteRightLayout = 0x7f070014;
        public static final int QuitPromoteRightTextView = 0x7f070016;
        public static final int QuitPromoteTitleLayout = 0x7f07000b;
        public static final int QuitPromoteTitleTextView = 0x7f07000d;
        public static final int SplashWindowAdGifView = 0x7f070019;
        public static final int SplashWindowAdLayout = 0x7f070017;
        public static final int SplashWindowBgAdImageView = 0x7f070018;
        public static final int SplashWindowSkipImageView = 0x7f07001a;
        public static final int TitleLayout = 0x7f070021;
        public static final int ToggleLayout = 0x7f07001b;
        public static final int TopAppsWebView = 0x7f070005;
        public static final int custom_notificationbar = 0x7f07001f;
    }
    public static final class layout {
        public static final int activity_promotion_topapp = 0x7f030000;
        public static final int layout_promotion_service_quit_promote_dialog = 0x7f030002;
        public static final int layout_promotion_splash_window_bottom_ad = 0x7f030003;
        public static final int layout_promotion_splash_window_center_ad = 0x7f030004;
        public static final int layout_promotion_splash_window_full_screen_ad = 0x7f030005;
        public static final int layout_promotion_topapp_menu_dialog = 0x7f030006;
        public static final int layout_promotion_topapp_notificationbox = 0x7f030007;
        public static final int layout_promotion_topapp_toggle_dialog = 0x7f030008;
        public static final int main = 0x7f030009;
    }
    public static final class string {
        public static final int app_name = 0x7f08001f;
        public static final int notification_service = 0x7f080020;
        public static final int promotion_menu_back = 0x7f080021;
        public static final int promotion_menu_exit = 0x7f080022;
        public static final int promotion_menu_setting = 0x7f080023;
        public static final int promotion_notification_message = 0x7f080027;
        public static final int promotion_notification_tip_dailog_message = 0x7f080025;
        public static final int promotion_notification_tip_dailog_title = 0x7f080024;
        public static final int promotion_notification_title = 0x7f080026;
        public static final int quit_promote_btn_about = 0x7f08001d;
        public static final int quit_promote_btn_install = 0x7f08001b;
        public static final int quit_promote_btn_more = 0x7f08001c;
        public static final int quit_promote_btn_quit = 0x7f08001a;
        public static final int quit_promote_btn_share = 0x7f08001e;
    }
    public static final class style {
        public static final int BasicDialog = 0x7f0a0002;
        public static final int MenuDialog = 0x7f0a0000;
        public static final int PopupAnimation = 0x7f0a0001;
    }
}
