package com.jalviro.wjlj;

/* AUTO-GENERATED FILE.  DO NOT MODIFY. */

public final class R {
    public static final class anim {
        public static final int yw_float_popupwindow_01=0x7f050000;
        public static final int yw_float_popupwindow_02=0x7f050001;
    }
    public static final class attr {
        public static final int fastScrollEnabled=0x7f010004;
        public static final int fastScrollHorizontalThumbDrawable=0x7f010007;
        public static final int fastScrollHorizontalTrackDrawable=0x7f010008;
        public static final int fastScrollVerticalThumbDrawable=0x7f010005;
        public static final int fastScrollVerticalTrackDrawable=0x7f010006;
        public static final int layoutManager=0x7f010000;
        public static final int reverseLayout=0x7f010002;
        public static final int spanCount=0x7f010001;
        public static final int stackFromEnd=0x7f010003;
    }
    public static final class color {
        public static final int colorAccent=0x7f070002;
        public static final int colorPrimary=0x7f070000;
        public static final int colorPrimaryDark=0x7f070001;
        public static final int grey=0x7f070003;
        public static final int yw_activity_container=0x7f070004;
        public static final int yw_button_blue_default=0x7f070005;
        public static final int yw_button_blue_press=0x7f070006;
        public static final int yw_button_click_drawable=0x7f070007;
        public static final int yw_button_click_focused=0x7f070008;
        public static final int yw_button_click_pressed=0x7f070009;
        public static final int yw_button_gray_default=0x7f07000a;
        public static final int yw_button_gray_press=0x7f07000b;
        public static final int yw_button_white_default=0x7f07000c;
        public static final int yw_button_white_press=0x7f07000d;
        public static final int yw_float_window_solid=0x7f07000e;
        public static final int yw_jh_button_orange_default=0x7f07000f;
        public static final int yw_jh_button_orange_press=0x7f070010;
        public static final int yw_jh_title_bar=0x7f070011;
        public static final int yw_label_edit_row=0x7f070012;
        public static final int yw_list_item_click_drawable=0x7f070013;
        public static final int yw_list_item_click_focused=0x7f070014;
        public static final int yw_list_item_click_pressed=0x7f070015;
        public static final int yw_test_green=0x7f070016;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int iyw_activity_container=0x7f020001;
        public static final int iyw_button_blue=0x7f020002;
        public static final int iyw_button_blue_default=0x7f020003;
        public static final int iyw_button_blue_press=0x7f020004;
        public static final int iyw_button_orange=0x7f020005;
        public static final int iyw_button_orange_default=0x7f020006;
        public static final int iyw_button_orange_press=0x7f020007;
        public static final int ty_btn_mid=0x7f020008;
        public static final int yw_btn_close=0x7f020009;
        public static final int yw_button_click=0x7f02000a;
        public static final int yw_button_gray=0x7f02000b;
        public static final int yw_button_gray_default=0x7f02000c;
        public static final int yw_button_gray_press=0x7f02000d;
        public static final int yw_float_action=0x7f02000e;
        public static final int yw_float_customer=0x7f02000f;
        public static final int yw_float_hi_icon=0x7f020010;
        public static final int yw_float_hi_icon_left=0x7f020011;
        public static final int yw_float_hide_gif_01=0x7f020012;
        public static final int yw_float_hide_gif_02=0x7f020013;
        public static final int yw_float_hide_gif_03=0x7f020014;
        public static final int yw_float_hide_prompt_01=0x7f020015;
        public static final int yw_float_hide_prompt_02=0x7f020016;
        public static final int yw_float_hide_prompt_bg=0x7f020017;
        public static final int yw_float_item_account=0x7f020018;
        public static final int yw_float_item_activity=0x7f020019;
        public static final int yw_float_item_button=0x7f02001a;
        public static final int yw_float_item_customer_service=0x7f02001b;
        public static final int yw_float_item_gift=0x7f02001c;
        public static final int yw_float_item_home=0x7f02001d;
        public static final int yw_float_logo_left=0x7f02001e;
        public static final int yw_float_logo_right=0x7f02001f;
        public static final int yw_float_newgame=0x7f020020;
        public static final int yw_float_personal=0x7f020021;
        public static final int yw_float_vip=0x7f020022;
        public static final int yw_float_wecatno=0x7f020023;
        public static final int yw_floatwindow_bg01=0x7f020024;
        public static final int yw_floatwindow_bg02=0x7f020025;
        public static final int yw_hi_icon_0=0x7f020026;
        public static final int yw_hi_icon_1=0x7f020027;
        public static final int yw_hi_icon_10=0x7f020028;
        public static final int yw_hi_icon_11=0x7f020029;
        public static final int yw_hi_icon_12=0x7f02002a;
        public static final int yw_hi_icon_2=0x7f02002b;
        public static final int yw_hi_icon_3=0x7f02002c;
        public static final int yw_hi_icon_4=0x7f02002d;
        public static final int yw_hi_icon_5=0x7f02002e;
        public static final int yw_hi_icon_6=0x7f02002f;
        public static final int yw_hi_icon_7=0x7f020030;
        public static final int yw_hi_icon_8=0x7f020031;
        public static final int yw_hi_icon_9=0x7f020032;
        public static final int yw_hi_icon_right_0=0x7f020033;
        public static final int yw_hi_icon_right_1=0x7f020034;
        public static final int yw_hi_icon_right_10=0x7f020035;
        public static final int yw_hi_icon_right_11=0x7f020036;
        public static final int yw_hi_icon_right_12=0x7f020037;
        public static final int yw_hi_icon_right_2=0x7f020038;
        public static final int yw_hi_icon_right_3=0x7f020039;
        public static final int yw_hi_icon_right_4=0x7f02003a;
        public static final int yw_hi_icon_right_5=0x7f02003b;
        public static final int yw_hi_icon_right_6=0x7f02003c;
        public static final int yw_hi_icon_right_7=0x7f02003d;
        public static final int yw_hi_icon_right_8=0x7f02003e;
        public static final int yw_hi_icon_right_9=0x7f02003f;
        public static final int yw_title_bar_logo=0x7f020040;
        public static final int yw_title_floatwindow=0x7f020041;
        public static final int yw_title_floatwindow_red_point=0x7f020042;
    }
    public static final class dimen {
        public static final int fastscroll_default_thickness=0x7f0a0000;
        public static final int fastscroll_margin=0x7f0a0001;
        public static final int fastscroll_minimum_range=0x7f0a0002;
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0a0003;
        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f0a0004;
        public static final int item_touch_helper_swipe_escape_velocity=0x7f0a0005;
    }
    public static final class id {
        public static final int floatImageView=0x7f0b0016;
        public static final int float_widget=0x7f0b0011;
        public static final int item_touch_helper_previous_elevation=0x7f0b0000;
        public static final int iv_splash=0x7f0b000f;
        public static final int ll_copy=0x7f0b0003;
        public static final int ll_exit_image=0x7f0b0004;
        public static final int relativeLayout1=0x7f0b0018;
        public static final int small_window_layout=0x7f0b0010;
        public static final int textView3=0x7f0b0017;
        public static final int tv_copy=0x7f0b0006;
        public static final int tv_hint=0x7f0b0005;
        public static final int ywFloatFlSayHiIco=0x7f0b0012;
        public static final int ywFloatFlSayHiIcoLeft=0x7f0b0014;
        public static final int ywFloatSayHiImg=0x7f0b0013;
        public static final int ywFloatSayHiImgLeft=0x7f0b0015;
        public static final int yw_bind_phone_btn_back=0x7f0b000e;
        public static final int yw_container_layout_main_frame=0x7f0b0001;
        public static final int yw_jh_quit_btn_continue=0x7f0b0009;
        public static final int yw_jh_quit_btn_quit=0x7f0b0008;
        public static final int yw_jh_sign_up_btn_ok=0x7f0b001b;
        public static final int yw_jh_start_switch_btn_continue=0x7f0b000a;
        public static final int yw_jh_start_switch_btn_switch=0x7f0b000b;
        public static final int yw_jh_title_bar_layout=0x7f0b000d;
        public static final int yw_linearLayout=0x7f0b0007;
        public static final int yw_linearLayout1=0x7f0b0002;
        public static final int yw_login_webview=0x7f0b000c;
        public static final int yw_sign_up_tv_name=0x7f0b001a;
        public static final int yw_sign_up_tv_pass=0x7f0b0019;
    }
    public static final class layout {
        public static final int iyw_activity_container=0x7f040000;
        public static final int iyw_activity_web_container=0x7f040001;
        public static final int iyw_fragment_quit=0x7f040002;
        public static final int iyw_fragment_start_switch=0x7f040003;
        public static final int iyw_fragment_web_login=0x7f040004;
        public static final int iyw_title_bar=0x7f040005;
        public static final int iyw_viewstub_splash=0x7f040006;
        public static final int yw_float_window=0x7f040007;
        public static final int yw_float_window_child_btn=0x7f040008;
        public static final int yw_fragment_sign_up_prompt=0x7f040009;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int app_lable_name=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int hours_ago=0x7f080002;
        public static final int just_now=0x7f080003;
        public static final int minutes_ago=0x7f080004;
        public static final int yw_jh_quit_btn_continue=0x7f080005;
        public static final int yw_jh_quit_btn_quit=0x7f080006;
        public static final int yw_jh_start_switch_btn_continue=0x7f080007;
        public static final int yw_jh_start_switch_btn_switch=0x7f080008;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
        public static final int Theme_AppCompat_DayNight_NoActionBar=0x7f090004;
        public static final int YWAppTheme=0x7f090001;
        public static final int yw_activity_container=0x7f090002;
        public static final int yw_float_popwin_anim_style=0x7f090003;
        public static final int yw_jh_quit_btn_continue=0x7f090005;
        public static final int yw_jh_quit_btn_quit=0x7f090006;
        public static final int yw_jh_title_bar=0x7f090007;
        public static final int yw_jh_web_activity_container=0x7f090008;
    }
    public static final class xml {
        public static final int network_security_config=0x7f060000;
    }
    public static final class styleable {
        public static final int RecyclerView[]={
            0x010100c4, 0x010100f1, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
        };
        public static final int RecyclerView_android_descendantFocusability=1;
        public static final int RecyclerView_android_orientation=0;
        public static final int RecyclerView_fastScrollEnabled=6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable=9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable=10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable=7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable=8;
        public static final int RecyclerView_layoutManager=2;
        public static final int RecyclerView_reverseLayout=4;
        public static final int RecyclerView_spanCount=3;
        public static final int RecyclerView_stackFromEnd=5;
    }
}
