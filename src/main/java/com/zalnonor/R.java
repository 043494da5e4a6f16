package com.zalnonor;

public final class R {
    public static final class anim {
        /**  Animation for an in coming popover 
         */
        public static final int animation_popover_in=0x7f040000;
        public static final int animation_popover_out=0x7f040001;
        public static final int animation_rotate_90=0x7f040002;
        public static final int animation_rotate_90_reverse=0x7f040003;
    }
    public static final class attr {
        public static final int adSize=0x7f010001;
        public static final int adSizes=0x7f010002;
        public static final int adUnitId=0x7f010003;
        /**  Buy button style attributes. 
         */
        public static final int buyButtonAppearance=0x7f01002d;
        /**  Buy button style attributes. 
         */
        public static final int buyButtonHeight=0x7f01002a;
        /**  Buy button style attributes. 
         */
        public static final int buyButtonText=0x7f01002c;
        /**  Buy button style attributes. 
         */
        public static final int buyButtonWidth=0x7f01002b;
        /** <code>float</code> value for the bearing of the camera in degrees clockwise from north.
     This property is only used when the {@link #cameraTargetLat} and {@link #cameraTargetLng}
     properties are also specified.
         */
        public static final int cameraBearing=0x7f010005;
        /** <code>float</code> value for the latitude of the camera target.
     This property must be specified to enable initial camera positioning with a target, zoom,
     tilt, and bearing. Longitude must also be specified if Latitude is.
         */
        public static final int cameraTargetLat=0x7f010006;
        /** <code>float</code> value for the longitude of the camera target.
     This property must be specified to enable initial camera positioning with a target, zoom,
     tilt, and bearing. Latitude must also be specified if Longitude is.
         */
        public static final int cameraTargetLng=0x7f010007;
        /** <code>float</code> value for the angle, in degrees, of the camera from the nadir (directly
     facing the Earth). The allowed range of values is 0 to 90 degrees.
     This property is only used when the {@link #cameraTargetLat} and {@link #cameraTargetLng}
     properties are also specified.
         */
        public static final int cameraTilt=0x7f010008;
        /** <code>float</code> value for zoom level.
     This property must be specified to enable initial camera positioning with a target, zoom,
     tilt, and bearing. Latitude and Longitude must also be specified.
         */
        public static final int cameraZoom=0x7f010009;
        public static final int confirm_logout=0x7f010036;
        /**  If true, the user info will be fetched when the LoginView is created.
     <p/>
     This is an optimization for when the LoginView will always be used when a Session is active, and
     is most likely to be used by applications which track the active user throughout most of its
     lifecycle.  If this is set to true with a Session that is already opened, a background request will
     immediately be kicked off to fetch the user.  Otherwise, the same action will take place when the
     session is subsequently opened. 
         */
        public static final int fetch_user_info=0x7f010037;
        /**  Sets the login text. 
         */
        public static final int login_text=0x7f010038;
        /**  Sets the logout text. 
         */
        public static final int logout_text=0x7f010039;
        /** <code>int</code> identifying a map type.
     This must be 1 (MAP_TYPE_NORMAL),
     2 (MAP_TYPE_SATELLITE),
     3 (MAP_TYPE_TERRAIN) or
     4 (MAP_TYPE_HYBRID).
         */
        public static final int mapType=0x7f010004;
        public static final int theme=0x7f010026;
        /**  The UI environment to use. 
         */
        public static final int environment=0x7f010027;
        /**  Sets whether the WalletFragment consumes a fixed amount of space in its parent view. The
     default is "wrap_content". 
         */
        public static final int fragmentMode=0x7f010029;
        /**  Sets whether the WalletFragment will, by default, apply various visual styles to its child
     views. The default is true. 
         */
        public static final int fragmentStyle=0x7f010028;
        public static final int maskedWalletDetailsBackground=0x7f010030;
        /** The text appearance of the button in the details section 
         */
        public static final int maskedWalletDetailsButtonTextAppearance=0x7f010031;
        /** The drawable background of the button in the details section 
         */
        public static final int maskedWalletDetailsButtonBackground=0x7f010032;
        /** The logo text's color. 
         */
        public static final int maskedWalletDetailsLogoTextColor=0x7f010033;
        /** The logo's image type. 
         */
        public static final int maskedWalletDetailsLogoImageType=0x7f010034;
        /** The text appearance of the header in the details section 
         */
        public static final int maskedWalletDetailsHeaderTextAppearance=0x7f01002f;
        /** The text appearance of the text in the details section 
         */
        public static final int maskedWalletDetailsTextAppearance=0x7f01002e;
        public static final int multi_select=0x7f010035;
        public static final int extra_fields=0x7f01003b;
        /**  If true, the fragment will allow picture thumbnails to be displayed, and will request them from Facebook servers.
     If false, no pictures will be requested or displayed. 
         */
        public static final int show_pictures=0x7f01003a;
        /**  The title string to display by default. 
         */
        public static final int title_text=0x7f01003d;
        /**  If true, the fragment will show a title bar. 
         */
        public static final int show_title_bar=0x7f01003c;
        /** The background color of the title bar that appears on the screen. The default value is
     android:Theme.Black. 
         */
        public static final int title_bar_background=0x7f01003f;
        /**  The button to display on the default title bar. 
         */
        public static final int done_button_text=0x7f01003e;
        /**  The background for the done button. 
         */
        public static final int done_button_background=0x7f010040;
        public static final int radius_in_meters=0x7f010041;
        public static final int results_limit=0x7f010042;
        /**  If specified, the search text will be used when executing a search query to the Places API. 
         */
        public static final int search_text=0x7f010043;
        /**  If true, the fragment will show a search box. 
         */
        public static final int show_search_box=0x7f010044;
        public static final int preset_size=0x7f010045;
        public static final int is_cropped=0x7f010046;
        public static final int ptrHeaderBackground=0x7f010012;
        public static final int ptrHeaderStyle=0x7f010000;
        /**  Height of pull-to-refresh header view. 
         */
        public static final int ptrHeaderHeight=0x7f010013;
        public static final int ptrHeaderTitleTextAppearance=0x7f010014;
        /**  Pull to refresh customized attributes
     Color of progress bar 
         */
        public static final int ptrProgressBarColor=0x7f010015;
        public static final int ptrProgressBarStyle=0x7f010016;
        public static final int ptrProgressBarHeight=0x7f010017;
        public static final int ptrPullText=0x7f010018;
        public static final int ptrRefreshingText=0x7f010019;
        public static final int ptrReleaseText=0x7f01001a;
        /**  Optional customizable view delegate 
         */
        public static final int ptrViewDelegateClass=0x7f01001b;
        public static final int spbStyle=0x7f01001c;
        public static final int spb_speed=0x7f010021;
        /**  Width of the stroke in pixels 
         */
        public static final int spb_stroke_width=0x7f01001e;
        /**  The length for alternating strokes in pixels 
         */
        public static final int spb_stroke_separator_length=0x7f01001f;
        /**  The number of alternating strokes with different color 
         */
        public static final int spb_sections_count=0x7f010020;
        public static final int spb_color=0x7f01001d;
        public static final int spb_interpolator=0x7f010022;
        public static final int spb_reversed=0x7f010023;
        public static final int spb_mirror_mode=0x7f010024;
        public static final int spb_colors=0x7f010025;
        public static final int uiCompass=0x7f01000a;
        public static final int uiRotateGestures=0x7f01000b;
        public static final int uiScrollGestures=0x7f01000c;
        public static final int uiTiltGestures=0x7f01000d;
        public static final int uiZoomControls=0x7f01000e;
        public static final int uiZoomGestures=0x7f01000f;
        public static final int useViewLifecycle=0x7f010010;
        public static final int zOrderOnTop=0x7f010011;
    }
    public static final class bool {
        public static final int spb_default_mirror_mode=0x7f060000;
        public static final int spb_default_reversed=0x7f060001;
    }
    public static final class color {
        public static final int bd_blue_dark=0x7f070000;
        public static final int bd_blue_light=0x7f070001;
        public static final int bd_blue_mid=0x7f070002;
        /**  Com facebook colors 
         */
        public static final int com_facebook_blue=0x7f070003;
        public static final int com_facebook_loginview_text_color=0x7f070004;
        public static final int com_facebook_picker_search_bar_background=0x7f070005;
        public static final int com_facebook_picker_search_bar_text=0x7f070006;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f070007;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f070008;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f070009;
        public static final int common_action_bar_splitter=0x7f07000a;
        public static final int common_signin_btn_dark_text_default=0x7f07000b;
        public static final int common_signin_btn_dark_text_disabled=0x7f07000c;
        public static final int common_signin_btn_dark_text_focused=0x7f07000d;
        public static final int common_signin_btn_dark_text_pressed=0x7f07000e;
        public static final int common_signin_btn_default_background=0x7f07000f;
        public static final int common_signin_btn_light_text_default=0x7f070010;
        public static final int common_signin_btn_light_text_disabled=0x7f070011;
        public static final int common_signin_btn_light_text_focused=0x7f070012;
        public static final int common_signin_btn_light_text_pressed=0x7f070013;
        public static final int common_signin_btn_text_dark=0x7f070030;
        public static final int common_signin_btn_text_light=0x7f070031;
        public static final int cream=0x7f070014;
        public static final int cream_mid=0x7f070015;
        public static final int default_progress_bar_color=0x7f070016;
        public static final int drawer_selected_color=0x7f070017;
        public static final int gray_dark=0x7f070018;
        public static final int gray_light=0x7f070019;
        public static final int gray_mid=0x7f07001a;
        public static final int green=0x7f07001b;
        public static final int green_dark=0x7f07001c;
        public static final int navy=0x7f07001d;
        public static final int off_white=0x7f07001e;
        public static final int orange=0x7f07001f;
        public static final int red=0x7f070020;
        public static final int spb_default_color=0x7f070021;
        public static final int wallet_bright_foreground_disabled_holo_light=0x7f070022;
        public static final int wallet_bright_foreground_holo_dark=0x7f070023;
        public static final int wallet_bright_foreground_holo_light=0x7f070024;
        public static final int wallet_dim_foreground_disabled_holo_dark=0x7f070025;
        public static final int wallet_dim_foreground_holo_dark=0x7f070026;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark=0x7f070027;
        public static final int wallet_dim_foreground_inverse_holo_dark=0x7f070028;
        public static final int wallet_highlighted_text_holo_dark=0x7f070029;
        public static final int wallet_highlighted_text_holo_light=0x7f07002a;
        public static final int wallet_hint_foreground_holo_dark=0x7f07002b;
        public static final int wallet_hint_foreground_holo_light=0x7f07002c;
        public static final int wallet_holo_blue_light=0x7f07002d;
        public static final int wallet_link_text_light=0x7f07002e;
        public static final int yellow=0x7f07002f;
        public static final int wallet_primary_text_holo_light=0x7f070032;
        public static final int wallet_secondary_text_holo_dark=0x7f070033;
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f090002;
        public static final int com_facebook_loginview_padding_bottom=0x7f090003;
        public static final int com_facebook_loginview_padding_left=0x7f090004;
        public static final int com_facebook_loginview_padding_right=0x7f090005;
        public static final int com_facebook_loginview_padding_top=0x7f090006;
        public static final int com_facebook_loginview_text_size=0x7f090007;
        public static final int com_facebook_picker_place_image_size=0x7f090008;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f090009;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f09000a;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f09000b;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f09000c;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f09000d;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f09000e;
        public static final int ptr_progress_bar_stroke_width=0x7f09000f;
        public static final int spb_default_stroke_separator_length=0x7f090010;
        public static final int spb_default_stroke_width=0x7f090011;
        public static final int com_facebook_picker_divider_width=0x7f090012;
    }
    public static final class drawable {
        public static final int action_bar_pattern=0x7f020000;
        public static final int action_bar_repeat_pattern=0x7f020001;
        public static final int blue_border=0x7f020002;
        public static final int brad_signature=0x7f020003;
        public static final int cabinet_blue=0x7f020004;
        public static final int cabinet_gray=0x7f020005;
        public static final int category_arrow=0x7f020006;
        public static final int category_arrow_expanded=0x7f020007;
        public static final int coin_blue=0x7f020008;
        public static final int coin_gray=0x7f020009;
        public static final int com_facebook_button_blue=0x7f02000a;
        public static final int com_facebook_button_blue_focused=0x7f02000b;
        public static final int com_facebook_button_blue_normal=0x7f02000c;
        public static final int com_facebook_button_blue_pressed=0x7f02000d;
        public static final int com_facebook_button_check=0x7f02000e;
        public static final int com_facebook_button_check_off=0x7f02000f;
        public static final int com_facebook_button_check_on=0x7f020010;
        public static final int com_facebook_button_grey_focused=0x7f020011;
        public static final int com_facebook_button_grey_normal=0x7f020012;
        public static final int com_facebook_button_grey_pressed=0x7f020013;
        public static final int com_facebook_close=0x7f020014;
        public static final int com_facebook_inverse_icon=0x7f020015;
        public static final int com_facebook_list_divider=0x7f020016;
        public static final int com_facebook_list_section_header_background=0x7f020017;
        public static final int com_facebook_loginbutton_silver=0x7f020018;
        public static final int com_facebook_logo=0x7f020019;
        public static final int com_facebook_picker_item_background=0x7f02001a;
        public static final int com_facebook_picker_list_focused=0x7f02001b;
        public static final int com_facebook_picker_list_longpressed=0x7f02001c;
        public static final int com_facebook_picker_list_pressed=0x7f02001d;
        public static final int com_facebook_picker_list_selector=0x7f02001e;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f02001f;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020020;
        public static final int com_facebook_picker_magnifier=0x7f020021;
        public static final int com_facebook_picker_top_button=0x7f020022;
        public static final int com_facebook_place_default_icon=0x7f020023;
        public static final int com_facebook_profile_default_icon=0x7f020024;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020025;
        public static final int com_facebook_profile_picture_blank_square=0x7f020026;
        public static final int com_facebook_tooltip_black_background=0x7f020027;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f020028;
        public static final int com_facebook_tooltip_black_topnub=0x7f020029;
        public static final int com_facebook_tooltip_black_xout=0x7f02002a;
        public static final int com_facebook_tooltip_blue_background=0x7f02002b;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f02002c;
        public static final int com_facebook_tooltip_blue_topnub=0x7f02002d;
        public static final int com_facebook_tooltip_blue_xout=0x7f02002e;
        public static final int com_facebook_top_background=0x7f02002f;
        public static final int com_facebook_top_button=0x7f020030;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020031;
        public static final int common_signin_btn_icon_dark=0x7f020032;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020033;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020034;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020035;
        public static final int common_signin_btn_icon_disabled_light=0x7f020036;
        public static final int common_signin_btn_icon_focus_dark=0x7f020037;
        public static final int common_signin_btn_icon_focus_light=0x7f020038;
        public static final int common_signin_btn_icon_light=0x7f020039;
        public static final int common_signin_btn_icon_normal_dark=0x7f02003a;
        public static final int common_signin_btn_icon_normal_light=0x7f02003b;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02003c;
        public static final int common_signin_btn_icon_pressed_light=0x7f02003d;
        public static final int common_signin_btn_text_dark=0x7f02003e;
        public static final int common_signin_btn_text_disabled_dark=0x7f02003f;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020040;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020041;
        public static final int common_signin_btn_text_disabled_light=0x7f020042;
        public static final int common_signin_btn_text_focus_dark=0x7f020043;
        public static final int common_signin_btn_text_focus_light=0x7f020044;
        public static final int common_signin_btn_text_light=0x7f020045;
        public static final int common_signin_btn_text_normal_dark=0x7f020046;
        public static final int common_signin_btn_text_normal_light=0x7f020047;
        public static final int common_signin_btn_text_pressed_dark=0x7f020048;
        public static final int common_signin_btn_text_pressed_light=0x7f020049;
        public static final int dark_blue_border=0x7f02004a;
        public static final int dark_green_border=0x7f02004b;
        public static final int drawer_shadow=0x7f02004c;
        public static final int email_cta_icon=0x7f02004d;
        public static final int email_cta_shadow=0x7f02004e;
        public static final int email_cta_shadow_repeat=0x7f02004f;
        public static final int error_icon=0x7f020050;
        public static final int green_border=0x7f020051;
        public static final int grid_blue=0x7f020052;
        public static final int grid_gray=0x7f020053;
        public static final int home_blue=0x7f020054;
        public static final int home_gray=0x7f020055;
        public static final int ic_action_overflow=0x7f020056;
        public static final int ic_action_previous_item=0x7f020057;
        public static final int ic_action_search=0x7f020058;
        public static final int ic_action_view_as_grid=0x7f020059;
        public static final int ic_drawer=0x7f02005a;
        public static final int ic_launcher=0x7f02005b;
        public static final int ic_plusone_medium_off_client=0x7f02005c;
        public static final int ic_plusone_small_off_client=0x7f02005d;
        public static final int ic_plusone_standard_off_client=0x7f02005e;
        public static final int ic_plusone_tall_off_client=0x7f02005f;
        public static final int ic_stat_notify=0x7f020060;
        public static final int item_separator=0x7f020061;
        public static final int layer_list_edit_text_border=0x7f020062;
        public static final int light_gray_border=0x7f020063;
        public static final int list_blue=0x7f020064;
        public static final int list_gray=0x7f020065;
        public static final int logotype=0x7f020066;
        public static final int menu_divider=0x7f020067;
        public static final int more_white=0x7f020068;
        public static final int no_results=0x7f020069;
        public static final int office_blue=0x7f02006a;
        public static final int office_gray=0x7f02006b;
        public static final int overflow_blue=0x7f02006c;
        public static final int powered_by_google_dark=0x7f02006d;
        public static final int powered_by_google_light=0x7f02006e;
        public static final int red_network_signal=0x7f02006f;
        public static final int save_blue=0x7f020070;
        public static final int save_gray=0x7f020071;
        public static final int save_green=0x7f020072;
        public static final int search_blue=0x7f020073;
        public static final int selector_blue=0x7f020074;
        public static final int selector_blue_border=0x7f020075;
        public static final int selector_category=0x7f020076;
        public static final int selector_edit_text=0x7f020077;
        public static final int selector_green_border=0x7f020078;
        public static final int selector_home_item=0x7f020079;
        public static final int selector_light_blue=0x7f02007a;
        public static final int selector_menu=0x7f02007b;
        public static final int shape_category_selected=0x7f02007c;
        public static final int shape_menu_selected=0x7f02007d;
        public static final int ticket_blue=0x7f02007e;
        public static final int ticket_gray=0x7f02007f;
        public static final int com_facebook_picker_default_separator_color=0x7f020080;
    }
    public static final class id {
        public static final int action_about=0x7f080086;
        public static final int action_grid_layout_change=0x7f080088;
        public static final int action_item_save=0x7f080089;
        public static final int action_privacy_and_terms=0x7f080083;
        public static final int action_rate_this_app=0x7f080084;
        public static final int action_search=0x7f080087;
        public static final int action_send_feedback=0x7f080085;
        public static final int action_sign_in=0x7f080082;
        /** Activity about 
         */
        public static final int activity_about_brad_signature=0x7f080024;
        public static final int activity_about_text_view=0x7f080023;
        public static final int activity_about_version_number=0x7f080025;
        public static final int activity_privacy_and_terms_web_view=0x7f08002c;
        public static final int book_now=0x7f080016;
        public static final int bottomLayout=0x7f080075;
        /**  Login feature - the sign in button 
         */
        public static final int brads_deals_sign_in_button=0x7f080058;
        public static final int buyButton=0x7f080010;
        public static final int buy_now=0x7f080015;
        public static final int buy_now_button=0x7f080053;
        public static final int buy_with_google=0x7f080014;
        /** Category Fragment 
         */
        public static final int category_cell_background=0x7f080066;
        public static final int category_list_view=0x7f08004d;
        /**  Layout for Categories 
         */
        public static final int category_refresh_layout=0x7f08004c;
        /**  Text view for the category cell 
         */
        public static final int category_text_view=0x7f080068;
        public static final int classic=0x7f080017;
        public static final int com_facebook_body_frame=0x7f080040;
        public static final int com_facebook_button_xout=0x7f080042;
        public static final int com_facebook_login_activity_progress_bar=0x7f080030;
        public static final int com_facebook_picker_activity_circle=0x7f08002f;
        public static final int com_facebook_picker_checkbox=0x7f080032;
        public static final int com_facebook_picker_checkbox_stub=0x7f080036;
        public static final int com_facebook_picker_divider=0x7f08003a;
        public static final int com_facebook_picker_done_button=0x7f080039;
        public static final int com_facebook_picker_image=0x7f080033;
        public static final int com_facebook_picker_list_section_header=0x7f080037;
        public static final int com_facebook_picker_list_view=0x7f08002e;
        public static final int com_facebook_picker_profile_pic_stub=0x7f080034;
        public static final int com_facebook_picker_row_activity_circle=0x7f080031;
        public static final int com_facebook_picker_search_text=0x7f08003f;
        public static final int com_facebook_picker_title=0x7f080035;
        public static final int com_facebook_picker_title_bar=0x7f08003c;
        public static final int com_facebook_picker_title_bar_stub=0x7f08003b;
        public static final int com_facebook_picker_top_bar=0x7f080038;
        public static final int com_facebook_search_bar_view=0x7f08003e;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f080044;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f080043;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f080041;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f080047;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f080045;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f080046;
        public static final int content=0x7f080026;
        public static final int content_title_layout=0x7f080021;
        public static final int content_title_text_view=0x7f080022;
        public static final int coupon_expires_text_view=0x7f080074;
        /**  Coupons 
         */
        public static final int coupon_network_image_view=0x7f080072;
        public static final int coupon_title_text_view=0x7f080073;
        public static final int create_account_text_view=0x7f080059;
        /**  Deal Details 
         */
        public static final int deal_editor_info_text_view=0x7f080051;
        public static final int deal_network_image_view=0x7f08004f;
        public static final int deal_title_text_view=0x7f080050;
        public static final int description_text_view=0x7f080052;
        public static final int disclaimer_text_view=0x7f080055;
        /** Main Activity 
         */
        public static final int drawer_layout=0x7f080027;
        /**  The drawer list view 
         */
        public static final int drawer_list_view=0x7f080029;
        public static final int drawer_relative_layout=0x7f080028;
        public static final int drawer_section_text_view=0x7f08006a;
        public static final int email_cta_icon=0x7f08002b;
        public static final int email_cta_layout=0x7f08002a;
        /**  Email sign up fragment 
         */
        public static final int email_edit_text=0x7f08007a;
        public static final int error_icon=0x7f08006b;
        public static final int error_text_view=0x7f08006c;
        public static final int expand_image_view=0x7f080067;
        /**  Expandable view 
         */
        public static final int expandable=0x7f08001c;
        public static final int expandable_toggle_button=0x7f08001d;
        public static final int facebook_sign_up_button=0x7f080056;
        public static final int first_name_edit_text=0x7f08007c;
        public static final int go_link_button=0x7f080079;
        public static final int grayscale=0x7f080018;
        public static final int holo_dark=0x7f08000b;
        public static final int holo_light=0x7f08000c;
        public static final int home_item=0x7f080063;
        public static final int home_item_image_view=0x7f080064;
        public static final int home_item_text_view=0x7f080065;
        public static final int home_scroll_view=0x7f08005a;
        public static final int hybrid=0x7f080004;
        public static final int inside=0x7f080005;
        public static final int large=0x7f08001b;
        public static final int last_name_edit_text=0x7f08007d;
        public static final int list_view=0x7f080049;
        public static final int load_more_progress=0x7f080070;
        public static final int load_more_retry_button=0x7f080071;
        public static final int match_parent=0x7f080012;
        public static final int menu_item_save=0x7f080081;
        public static final int menu_item_share=0x7f080080;
        public static final int merchant_image_view=0x7f08006e;
        public static final int merchant_name_text_view=0x7f08006f;
        public static final int monochrome=0x7f080019;
        public static final int none=0x7f080000;
        public static final int normal=0x7f080001;
        public static final int orTextView=0x7f080057;
        public static final int outside=0x7f080006;
        public static final int padding=0x7f080076;
        public static final int pager=0x7f08004a;
        /**  Password confirm 
         */
        public static final int password_confirm_edit_text=0x7f08007e;
        public static final int password_edit_text=0x7f08007b;
        public static final int picker_subtitle=0x7f08003d;
        public static final int popular_categories_header=0x7f08005d;
        public static final int popular_categories_view_pager=0x7f08005e;
        public static final int popular_stores_header=0x7f08005f;
        public static final int popular_stores_view_pager=0x7f080060;
        public static final int production=0x7f08000d;
        public static final int ptr_content=0x7f08001e;
        public static final int ptr_progress=0x7f08001f;
        public static final int ptr_text=0x7f080020;
        public static final int pull_to_refresh_layout=0x7f080048;
        public static final int retry_button=0x7f08006d;
        public static final int sandbox=0x7f08000e;
        public static final int satellite=0x7f080002;
        public static final int save_button=0x7f080077;
        public static final int save_item_button=0x7f080054;
        public static final int search_results_fragment=0x7f08002d;
        public static final int selectionDetails=0x7f080011;
        public static final int share_button=0x7f080078;
        public static final int small=0x7f08001a;
        public static final int spb_interpolator_accelerate=0x7f080007;
        public static final int spb_interpolator_acceleratedecelerate=0x7f080009;
        public static final int spb_interpolator_decelerate=0x7f08000a;
        public static final int spb_interpolator_linear=0x7f080008;
        public static final int strict_sandbox=0x7f08000f;
        public static final int sub_category_text_view=0x7f08007f;
        public static final int tab_strip=0x7f08004b;
        public static final int terrain=0x7f080003;
        public static final int topLayout=0x7f080069;
        public static final int top_deals_header=0x7f08005b;
        public static final int top_deals_view_pager=0x7f08005c;
        public static final int trending_deals_header=0x7f080061;
        public static final int trending_deals_view_pager=0x7f080062;
        public static final int web_linear_layout=0x7f08004e;
        public static final int wrap_content=0x7f080013;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0a0000;
        public static final int spb_default_interpolator=0x7f0a0001;
        public static final int spb_default_sections_count=0x7f0a0002;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_deal_details=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_privacy_and_terms=0x7f030003;
        public static final int activity_search_results=0x7f030004;
        public static final int com_facebook_friendpickerfragment=0x7f030005;
        /** Facebook login 
         */
        public static final int com_facebook_login_activity_layout=0x7f030006;
        public static final int com_facebook_picker_activity_circle_row=0x7f030007;
        public static final int com_facebook_picker_checkbox=0x7f030008;
        public static final int com_facebook_picker_image=0x7f030009;
        public static final int com_facebook_picker_list_row=0x7f03000a;
        public static final int com_facebook_picker_list_section_header=0x7f03000b;
        public static final int com_facebook_picker_search_box=0x7f03000c;
        public static final int com_facebook_picker_title_bar=0x7f03000d;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000e;
        public static final int com_facebook_placepickerfragment=0x7f03000f;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030010;
        public static final int com_facebook_search_bar_layout=0x7f030011;
        public static final int com_facebook_tooltip_bubble=0x7f030012;
        public static final int com_facebook_usersettingsfragment=0x7f030013;
        public static final int common_fragment_list_view=0x7f030014;
        public static final int common_fragment_tab_strip_view_pager=0x7f030015;
        public static final int default_header=0x7f030016;
        /** Categories 
         */
        public static final int fragment_categories=0x7f030017;
        /** Deal Details 
         */
        public static final int fragment_deal_details=0x7f030018;
        /** Email sign up fragment 
         */
        public static final int fragment_email_signup=0x7f030019;
        /** Home Fragment 
         */
        public static final int fragment_home=0x7f03001a;
        public static final int fragment_home_item_big=0x7f03001b;
        public static final int fragment_home_item_small=0x7f03001c;
        public static final int include_home_view_pager=0x7f03001d;
        public static final int list_item_categories=0x7f03001e;
        public static final int list_item_coupon=0x7f03001f;
        /** List items 
         */
        public static final int list_item_deal=0x7f030020;
        public static final int list_item_deal_small=0x7f030021;
        /** Main Navigation Drawer 
         */
        public static final int list_item_drawer=0x7f030022;
        public static final int list_item_error=0x7f030023;
        public static final int list_item_merchant=0x7f030024;
        public static final int list_item_no_results=0x7f030025;
        public static final int list_item_view_all_stores=0x7f030026;
        /**  Load more view 
         */
        public static final int load_more_view=0x7f030027;
        public static final int popover_coupon=0x7f030028;
        public static final int popover_sign_in=0x7f030029;
        public static final int popover_sign_up=0x7f03002a;
        public static final int popover_store=0x7f03002b;
        public static final int sub_category_item=0x7f03002c;
    }
    public static final class menu {
        public static final int deal_menu=0x7f0d0000;
        public static final int main=0x7f0d0001;
    }
    public static final class string {
        /** About activity 
         */
        public static final int about_brads_deals_text=0x7f0b0000;
        /** Action items 
         */
        public static final int action_about=0x7f0b0001;
        public static final int action_grid_layout_change=0x7f0b0002;
        public static final int action_log_in=0x7f0b0003;
        public static final int action_privacy_and_terms=0x7f0b0004;
        public static final int action_rate_this_app=0x7f0b0005;
        public static final int action_save_deal=0x7f0b0006;
        public static final int action_search=0x7f0b0007;
        public static final int action_send_feedback=0x7f0b0008;
        public static final int action_share_deal=0x7f0b0009;
        public static final int app_id=0x7f0b000a;
        public static final int app_name=0x7f0b000b;
        public static final int button_text_retry=0x7f0b000c;
        /**  Drawer titles 
         */
        public static final int categories_title=0x7f0b000d;
        /** Facebook SDK 
         */
        public static final int com_facebook_choose_friends=0x7f0b000e;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f0b000f;
        public static final int com_facebook_internet_permission_error_message=0x7f0b0010;
        public static final int com_facebook_internet_permission_error_title=0x7f0b0011;
        public static final int com_facebook_loading=0x7f0b0012;
        public static final int com_facebook_loginview_cancel_action=0x7f0b0013;
        public static final int com_facebook_loginview_log_in_button=0x7f0b0014;
        public static final int com_facebook_loginview_log_out_action=0x7f0b0015;
        public static final int com_facebook_loginview_log_out_button=0x7f0b0016;
        public static final int com_facebook_loginview_logged_in_as=0x7f0b0017;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f0b0018;
        public static final int com_facebook_logo_content_description=0x7f0b0019;
        public static final int com_facebook_nearby=0x7f0b001a;
        public static final int com_facebook_picker_done_button_text=0x7f0b001b;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f0b001c;
        public static final int com_facebook_placepicker_subtitle_format=0x7f0b001d;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f0b001e;
        public static final int com_facebook_requesterror_password_changed=0x7f0b001f;
        public static final int com_facebook_requesterror_permissions=0x7f0b0020;
        public static final int com_facebook_requesterror_reconnect=0x7f0b0021;
        public static final int com_facebook_requesterror_relogin=0x7f0b0022;
        public static final int com_facebook_requesterror_web_login=0x7f0b0023;
        public static final int com_facebook_tooltip_default=0x7f0b0024;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f0b0025;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f0b0026;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f0b0027;
        public static final int common_google_play_services_enable_button=0x7f0b0028;
        public static final int common_google_play_services_enable_text=0x7f0b0029;
        public static final int common_google_play_services_enable_title=0x7f0b002a;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f0b002b;
        public static final int common_google_play_services_install_button=0x7f0b002c;
        public static final int common_google_play_services_install_text_phone=0x7f0b002d;
        public static final int common_google_play_services_install_text_tablet=0x7f0b002e;
        public static final int common_google_play_services_install_title=0x7f0b002f;
        public static final int common_google_play_services_invalid_account_text=0x7f0b0030;
        public static final int common_google_play_services_invalid_account_title=0x7f0b0031;
        public static final int common_google_play_services_needs_enabling_title=0x7f0b0032;
        public static final int common_google_play_services_network_error_text=0x7f0b0033;
        public static final int common_google_play_services_network_error_title=0x7f0b0034;
        public static final int common_google_play_services_notification_needs_installation_title=0x7f0b0035;
        public static final int common_google_play_services_notification_needs_update_title=0x7f0b0036;
        public static final int common_google_play_services_notification_ticker=0x7f0b0037;
        public static final int common_google_play_services_unknown_issue=0x7f0b0038;
        public static final int common_google_play_services_unsupported_date_text=0x7f0b0039;
        public static final int common_google_play_services_unsupported_text=0x7f0b003a;
        public static final int common_google_play_services_unsupported_title=0x7f0b003b;
        public static final int common_google_play_services_update_button=0x7f0b003c;
        public static final int common_google_play_services_update_text=0x7f0b003d;
        public static final int common_google_play_services_update_title=0x7f0b003e;
        public static final int common_signin_button_text=0x7f0b003f;
        public static final int common_signin_button_text_long=0x7f0b0040;
        /** Content descriptions 
         */
        public static final int content_description_about=0x7f0b0041;
        public static final int content_description_category_arrow=0x7f0b0042;
        public static final int content_description_email_cta_icon=0x7f0b0043;
        public static final int content_description_error_icon=0x7f0b0044;
        public static final int coupons_title=0x7f0b0045;
        /**  Drawer titles 
         */
        public static final int deals_title=0x7f0b0046;
        /** Drawer 
         */
        public static final int drawer_close=0x7f0b0047;
        public static final int drawer_open=0x7f0b0048;
        public static final int email_cta_text=0x7f0b0049;
        /**  Error strings 
         */
        public static final int error_generic=0x7f0b004a;
        public static final int error_no_connection=0x7f0b004b;
        public static final int facebook_connect_button_text=0x7f0b004c;
        /**  Feedback email 
         */
        public static final int feedback_email=0x7f0b004d;
        /**  Included fragment text - Home 
         */
        public static final int home_popular_categories_text=0x7f0b004e;
        public static final int home_popular_stores_text=0x7f0b004f;
        public static final int home_see_more_text=0x7f0b0050;
        public static final int home_top_deals_header_text=0x7f0b0051;
        public static final int home_trending_deals_text=0x7f0b0052;
        public static final int no_results_found=0x7f0b0053;
        public static final int pull_to_refresh_pull_label=0x7f0b0054;
        public static final int pull_to_refresh_refreshing_label=0x7f0b0055;
        public static final int pull_to_refresh_release_label=0x7f0b0056;
        public static final int save_item_text=0x7f0b0057;
        /**  Drawer titles 
         */
        public static final int saved_items_title=0x7f0b0058;
        /**  Search 
         */
        public static final int search_all_stores_text=0x7f0b0059;
        public static final int search_deals_coupons_hint=0x7f0b005a;
        /** Hints 
         */
        public static final int search_hint=0x7f0b005b;
        public static final int search_stores_hint=0x7f0b005c;
        /**  Menu titles 
         */
        public static final int settings_title=0x7f0b005d;
        /**  Share deal text 
         */
        public static final int sharing_coupon=0x7f0b005e;
        public static final int sharing_deal=0x7f0b005f;
        /** Sign up facebook button text 
         */
        public static final int sign_up_text=0x7f0b0060;
        /**  ProgressBar strings 
         */
        public static final int spb_default_speed=0x7f0b0061;
        /**  Title for default deal fragment 
         */
        public static final int title_default_deal_fragment=0x7f0b0062;
        /**  Title for newest fragment 
         */
        public static final int title_newest_deals_fragment=0x7f0b0063;
        /**  Title for popular fragment 
         */
        public static final int title_popular_deals_fragment=0x7f0b0064;
        public static final int wallet_buy_button_place_holder=0x7f0b0065;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0000;
        /** Application theme. 
         */
        public static final int AppTheme=0x7f0c0001;
        public static final int PopupAnimation=0x7f0c0002;
        public static final int SmoothProgressBar=0x7f0c0003;
        /**  Styles 
         */
        public static final int TextAppearance_ZalnoNor_ActionBar_Title=0x7f0c0004;
        public static final int TextAppearance_ZalnoNor_NavigationDrawer_Footer=0x7f0c0005;
        public static final int TextAppearance_ZalnoNor_NavigationDrawer_Item=0x7f0c0006;
        public static final int TextAppearance_ZalnoNor_Subtitle=0x7f0c0007;
        public static final int TextAppearance_ZalnoNor_Subtitle_ExtraSmall=0x7f0c0008;
        public static final int TextAppearance_ZalnoNor_Subtitle_Medium=0x7f0c0009;
        public static final int TextAppearance_ZalnoNor_Subtitle_Small=0x7f0c000a;
        public static final int TextAppearance_ZalnoNor_Title=0x7f0c000b;
        public static final int TextAppearance_ZalnoNor_Title_Large=0x7f0c000c;
        public static final int TextAppearance_ZalnoNor_Title_Medium=0x7f0c000d;
        public static final int TextAppearance_ZalnoNor_Title_Small=0x7f0c000e;
        public static final int Theme_IAPTheme=0x7f0c000f;
        public static final int Theme_SmoothProgressBarDefaults=0x7f0c0010;
        public static final int WalletFragmentDefaultButtonTextAppearance=0x7f0c0011;
        /** Default for Text Appearance for the details header. 
         */
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=0x7f0c0012;
        /** Default for Text Appearance for the details section. 
         */
        public static final int WalletFragmentDefaultDetailsTextAppearance=0x7f0c0013;
        public static final int WalletFragmentDefaultStyle=0x7f0c0014;
        public static final int Widget_ZalnoNor_ActionBar=0x7f0c0015;
        public static final int Widget_ZalnoNor_ActionBar_TabView=0x7f0c0016;
        public static final int Widget_ZalnoNor_ActionButton_Overflow=0x7f0c0017;
        public static final int Widget_ProgressBar_PullToRefresh=0x7f0c0018;
        /**  Login feature 
         */
        public static final int com_facebook_loginview_default_style=0x7f0c0019;
        public static final int com_facebook_loginview_silver_style=0x7f0c001a;
        public static final int tooltip_bubble_text=0x7f0c001b;
    }
    public static final class styleable {
        /** 
            Attributes for a {@link com.google.android.gms.ads.AdView AdView} or
     {@link com.google.ads.AdView AdView}.
             */
        public static final int[] AdsAttrs = { 0x7f010001, 0x7f010002, 0x7f010003 };
        /**  The size of an ad in a {@link com.google.android.gms.ads.AdView AdView}. 
         */
        public static final int AdsAttrs_adSize = 0;
        /**  A list of additional ad sizes that are supported in an
       {@link com.google.android.gms.ads.AdView AdView}, in addition to {@link #adSize adSize}.
       Multiple ad sizes must be separated by spaces. 
         */
        public static final int AdsAttrs_adSizes = 1;
        /**  The ad unit ID for an {@link com.google.android.gms.ads.AdView AdView}. 
         */
        public static final int AdsAttrs_adUnitId = 2;
        /** 
                Attributes which may be set when the view is inflated in the same way as for
         fragments.

         The following attributes are supported: (name - format)
         <ul>
         <li>cameraBearing - float</li>
         <li>cameraTargetLat - float</li>
         <li>cameraTargetLng - float</li>
         <li>cameraTilt - float</li>
         <li>cameraZoom - float</li>
         <li>mapType - int (none=0, normal=1, satellite=2, terrain=3, hybrid=4)</li>
         <li>uiCompass - boolean</li>
         <li>uiRotateGestures - boolean</li>
         <li>uiScrollGestures - boolean</li>
         <li>uiTiltGestures - boolean</li>
         <li>uiZoomControls - boolean</li>
         <li>uiZoomGestures - boolean</li>
         <li>useViewLifecycle - boolean</li>
         <li>zOrderOnTop - boolean</li>
         </ul>
             */
        public static final int[] MapAttrs = { 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011 };
        /**  <code>float</code> value for the bearing of the camera in degrees clockwise from north.
     This property is only used when the {@link #cameraTargetLat} and {@link #cameraTargetLng}
     properties are also specified.
         */
        public static final int MapAttrs_cameraBearing = 1;
        /**  <code>float</code> value for the latitude of the camera target.
     This property must be specified to enable initial camera positioning with a target, zoom,
     tilt, and bearing. Longitude must also be specified if Latitude is.
         */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**  <code>float</code> value for the longitude of the camera target.
     This property must be specified to enable initial camera positioning with a target, zoom,
     tilt, and bearing. Latitude must also be specified if Longitude is.
         */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**  <code>float</code> value for the angle, in degrees, of the camera from the nadir (directly
     facing the Earth). The allowed range of values is 0 to 90 degrees.
     This property is only used when the {@link #cameraTargetLat} and {@link #cameraTargetLng}
     properties are also specified.
         */
        public static final int MapAttrs_cameraTilt = 4;
        /**  <code>float</code> value for zoom level.
     This property must be specified to enable initial camera positioning with a target, zoom,
     tilt, and bearing. Latitude and Longitude must also be specified.
         */
        public static final int MapAttrs_cameraZoom = 5;
        /** <code>int</code> identifying a map type.
     This must be 1 (MAP_TYPE_NORMAL),
     2 (MAP_TYPE_SATELLITE),
     3 (MAP_TYPE_TERRAIN) or
     4 (MAP_TYPE_HYBRID).
         */
        public static final int MapAttrs_mapType = 0;
        /**  <code>boolean</code> value indicating whether a view with the compass functionality
     on the map should appear when necessary.
         */
        public static final int MapAttrs_uiCompass = 6;
        /**  <code>boolean</code> value indicating whether rotation should be enabled with
     multi-touch gestures.
         */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**  <code>boolean</code> value indicating whether scrolling should be enabled.
         */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**  <code>boolean</code> value indicating whether tilting should be enabled with
     multi-touch gestures.
         */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**  <code>boolean</code> value indicating whether a zoom control should appear.
         */
        public static final int MapAttrs_uiZoomControls = 10;
        /**  <code>boolean</code> value indicating whether zooming gestures should be enabled.
         */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**  <code>boolean</code> value indicating if the fragment uses the view's lifecycle.
     This is only valid when this attribute is specified the XML layout.
         */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**  <code>boolean</code> value indicating if this map should be put on top of or below
     the rest of the content in your layout.
         */
        public static final int MapAttrs_zOrderOnTop = 13;
        /** 
            Attributes for themeing the PullToRefreshHeader view.
             */
        public static final int[] PullToRefreshHeader = { 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a };
        /**  Background color of view. 
         */
        public static final int PullToRefreshHeader_ptrHeaderBackground = 0;
        /**  Height of pull-to-refresh header view. 
         */
        public static final int PullToRefreshHeader_ptrHeaderHeight = 1;
        /**  Textappearance of PTR Title Text 
         */
        public static final int PullToRefreshHeader_ptrHeaderTitleTextAppearance = 2;
        /**  Color of progress bar 
         */
        public static final int PullToRefreshHeader_ptrProgressBarColor = 3;
        public static final int PullToRefreshHeader_ptrProgressBarStyle = 4;
        public static final int PullToRefreshHeader_ptrProgressBarHeight = 5;
        public static final int PullToRefreshHeader_ptrPullText = 6;
        public static final int PullToRefreshHeader_ptrRefreshingText = 7;
        public static final int PullToRefreshHeader_ptrReleaseText = 8;
        public static final int[] PullToRefreshView = { 0x7f01001b };
        /**  Optional customizable view delegate 
         */
        public static final int PullToRefreshView_ptrViewDelegateClass = 0;
        /** 
            Attributes which may be set when the progress bar is inflated.
             */
        public static final int[] SmoothProgressBar = { 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025 };
        /**  SmoothProgressBarStyle 
         */
        public static final int SmoothProgressBar_spbStyle = 0;
        public static final int SmoothProgressBar_spb_speed = 5;
        /**  Width of the stroke in pixels 
         */
        public static final int SmoothProgressBar_spb_stroke_width = 2;
        /**  The length for alternating strokes in pixels 
         */
        public static final int SmoothProgressBar_spb_stroke_separator_length = 3;
        /**  The number of alternating strokes with different color 
         */
        public static final int SmoothProgressBar_spb_sections_count = 4;
        public static final int SmoothProgressBar_spb_color = 1;
        public static final int SmoothProgressBar_spb_interpolator = 6;
        public static final int SmoothProgressBar_spb_reversed = 7;
        public static final int SmoothProgressBar_spb_mirror_mode = 8;
        public static final int SmoothProgressBar_spb_colors = 9;
        /** 
           The set of attributes for a WalletFragment.
         
           The following attributes are supported: (name - format)
           <ul>
           <li>theme - enum</li>
           <li>environment - enum</li>
           <li>fragmentStyle - reference</li>
           <li>fragmentMode - enum</li>
           </ul>
         
             */
        public static final int[] WalletFragmentOptions = { 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029 };
        public static final int WalletFragmentOptions_theme = 0;
        /**  The UI environment to use. 
         */
        public static final int WalletFragmentOptions_environment = 1;
        /**  Sets whether the WalletFragment will, by default, apply various visual styles to its child
     views. The default is true. 
         */
        public static final int WalletFragmentOptions_fragmentStyle = 2;
        /**  Sets whether the WalletFragment consumes a fixed amount of space in its parent view. The
     default is "wrap_content". 
         */
        public static final int WalletFragmentOptions_fragmentMode = 3;
        /** 
           The set of attributes that control a WalletFragment's style.
         
           The following attributes are supported: (name - format)
           <ul>
           <li>buyButtonHeight - float | enum</li>
           <li>buyButtonWidth - float | enum</li>
           <li>buyButtonAppearance - enum</li>
           <li>buyButtonText - enum</li>
           <li>maskedWalletDetailsTextAppearance - reference</li>
           <li>maskedWalletDetailsHeaderTextAppearance - reference</li>
           <li>maskedWalletDetailsBackground - several references</li>
           <li>maskedWalletDetailsButtonTextAppearance - reference</li>
           <li>maskedWalletDetailsButtonBackground - reference</li>
           <li>maskedWalletDetailsLogoTextColor - color</li>
           <li>maskedWalletDetailsLogoImageType - enum</li>
           </ul>
         
             */
        public static final int[] WalletFragmentStyle = { 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034 };
        /**  Enumerated values are either 'wrap_content', 'fill_parent', or 'match_parent' which map to
     WRAP_CONTENT, MATCH_PARENT and MATCH_PARENT respectively, or any positive number. 
         */
        public static final int WalletFragmentStyle_buyButtonHeight = 0;
        /**  Enumerated values are either 'wrap_content', 'fill_parent', or 'match_parent' which map to
     WRAP_CONTENT, MATCH_PARENT and MATCH_PARENT respectively, or any positive number. 
         */
        public static final int WalletFragmentStyle_buyButtonWidth = 1;
        public static final int WalletFragmentStyle_buyButtonAppearance = 3;
        /**  The text on the button. 
         */
        public static final int WalletFragmentStyle_buyButtonText = 2;
        /** The instance style of text used in masked wallet details. This also maps to things like
     android:textSize. 
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
        /** The instance style of text used in masked wallet details. This also maps to things like
     android:textSize. 
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        /** The background of masked wallet details. 
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        /** The text on the details button 
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        /** The button in the details section 
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        /** The logo's text color. 
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        /** The logo's image type. 
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
        /** The Friend Picker fragment style 
         */
        public static final int[] com_facebook_friend_picker_fragment = { 0x7f010035 };
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int[] com_facebook_login_view = { 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039 };
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**  Set true if you want to fetch the user info after login 
         */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**  Sets the login text. 
         */
        public static final int com_facebook_login_view_login_text = 2;
        /**  Sets the logout text. 
         */
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int[] com_facebook_picker_fragment = { 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040 };
        /**  If true, the fragment will allow picture thumbnails to be displayed, and will request them from Facebook servers.
     If false, no pictures will be requested or displayed. 
         */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**  List of fields that should be fetched for friends 
         */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**  If true, the fragment will show a title bar. 
         */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**  The title string to display by default. 
         */
        public static final int com_facebook_picker_fragment_title_text = 3;
        /**  The button to display on the default title bar. 
         */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /** The background color of the title bar that appears on the screen. The default value is
     android:Theme.Black. 
         */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**  The background for the done button. 
         */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /** 
    Attributes for a {com.facebook.widget.FacebookPlacePickerFragment}.
         */
        public static final int[] com_facebook_place_picker_fragment = { 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044 };
        /**  e.g.,
     radius_in_meters="2000" for a search region 2000 meters around the center point.
     <p/>
     The default is 1000 meters. 
         */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**  The maximum number of places to be returned in each request to the Places API. 
         */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**  If specified, the search text will be used when executing a search query to the Places API. 
         */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**  If true, the fragment will show a search box. 
         */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        /** View to display Facebook profile 
         */
        public static final int[] com_facebook_profile_picture_view = { 0x7f010045, 0x7f010046 };
        public static final int com_facebook_profile_picture_view_preset_size = 0;
        /**  Determines if the ProfilePictureView should render a square version of the profile picture. 
         */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
    }
    public static final class xml {
        public static final int global_tracker=0x7f050000;
        public static final int searchable=0x7f050001;
    }
}
