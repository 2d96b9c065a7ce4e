package com.dorletor.pay.LibPayYSDK;

public final class R {

    public static final class anim {

        public static final int alpha_anim = 2131034112;

        public static final int alpha_anim_in = 2131034113;

        public static final int leto_popup_hide = 2131034114;

        public static final int leto_popup_show = 2131034115;

        public static final int leto_slide_in_right = 2131034116;

        public static final int leto_slide_out_left = 2131034117;

        public static final int mgc_banner_scale_with_alpha = 2131034118;

        public static final int mintegral_reward_activity_open = 2131034119;

        public static final int mintegral_reward_activity_stay = 2131034120;

        public static final int shake_umeng_socialize_cycle_5 = 2131034121;

        public static final int shake_umeng_socialize_dlg_alpha = 2131034122;

        public static final int shake_umeng_socialize_dlg_scale = 2131034123;

        public static final int shake_umeng_socialize_edit_anim = 2131034124;

        public static final int shake_umeng_socialize_imageview_rotate = 2131034125;

        public static final int shake_umeng_socialize_scrshot_dlg = 2131034126;

        public static final int tt_dislike_animation_dismiss = 2131034127;

        public static final int tt_dislike_animation_show = 2131034128;

        public static final int umeng_socialize_fade_in = 2131034129;

        public static final int umeng_socialize_fade_out = 2131034130;

        public static final int umeng_socialize_shareboard_animation_in = 2131034131;

        public static final int umeng_socialize_shareboard_animation_out = 2131034132;

        public static final int umeng_socialize_slide_in_from_bottom = 2131034133;

        public static final int umeng_socialize_slide_out_from_bottom = 2131034134;

        public static final int unipay_anim_in_from_left = 2131034135;

        public static final int unipay_anim_in_from_right = 2131034136;

        public static final int unipay_anim_out_to_left = 2131034137;

        public static final int unipay_anim_out_to_right = 2131034138;
    }

    public static final class array {

        public static final int com_tencent_ysdk_identity_type_str_arr = 2131623936;
    }

    public static final class attr {

        public static final int banner_default_image = 2130772010;

        public static final int banner_layout = 2130772009;

        public static final int com_facebook_auxiliary_view_position = 2130771972;

        public static final int com_facebook_confirm_logout = 2130771976;

        public static final int com_facebook_foreground_color = 2130771968;

        public static final int com_facebook_horizontal_alignment = 2130771973;

        public static final int com_facebook_is_cropped = 2130771975;

        public static final int com_facebook_login_text = 2130771977;

        public static final int com_facebook_logout_text = 2130771978;

        public static final int com_facebook_object_id = 2130771969;

        public static final int com_facebook_object_type = 2130771970;

        public static final int com_facebook_preset_size = 2130771974;

        public static final int com_facebook_style = 2130771971;

        public static final int com_facebook_tooltip_mode = 2130771979;

        public static final int delay_time = 2130771997;

        public static final int freezesAnimation = 2130772012;

        public static final int gifSource = 2130772013;

        public static final int image_scale_type = 2130772011;

        public static final int indicator_drawable_selected = 2130772007;

        public static final int indicator_drawable_unselected = 2130772008;

        public static final int indicator_height = 2130772005;

        public static final int indicator_margin = 2130772006;

        public static final int indicator_width = 2130772004;

        public static final int isOpaque = 2130772014;

        public static final int is_auto_play = 2130771999;

        public static final int riv_border_color = 2130771991;

        public static final int riv_border_width = 2130771990;

        public static final int riv_corner_radius = 2130771985;

        public static final int riv_corner_radius_bottom_left = 2130771988;

        public static final int riv_corner_radius_bottom_right = 2130771989;

        public static final int riv_corner_radius_top_left = 2130771986;

        public static final int riv_corner_radius_top_right = 2130771987;

        public static final int riv_mutate_background = 2130771992;

        public static final int riv_oval = 2130771993;

        public static final int riv_tile_mode = 2130771994;

        public static final int riv_tile_mode_x = 2130771995;

        public static final int riv_tile_mode_y = 2130771996;

        public static final int scroll_time = 2130771998;

        public static final int starCount = 2130771982;

        public static final int starDistance = 2130771980;

        public static final int starEmpty = 2130771983;

        public static final int starFill = 2130771984;

        public static final int starSize = 2130771981;

        public static final int title_background = 2130772000;

        public static final int title_height = 2130772003;

        public static final int title_textcolor = 2130772001;

        public static final int title_textsize = 2130772002;
    }

    public static final class color {

        public static final int alpha_background = 2131230723;

        public static final int apk_list_bg = 2131230800;

        public static final int appdownloader_detail_download_bg = 2131230878;

        public static final int appdownloader_detail_download_blue = 2131230877;

        public static final int appdownloader_detail_download_blue_pressed = 2131230876;

        public static final int appdownloader_detail_download_divider = 2131230875;

        public static final int appdownloader_detail_download_gray = 2131230874;

        public static final int appdownloader_detail_download_white = 2131230873;

        public static final int appdownloader_detail_download_white_pressed = 2131230872;

        public static final int appdownloader_notification_material_background_color = 2131230871;

        public static final int appdownloader_notification_title = 2131230870;

        public static final int appdownloader_s1 = 2131230869;

        public static final int appdownloader_s13 = 2131230868;

        public static final int appdownloader_s18 = 2131230867;

        public static final int appdownloader_s4 = 2131230866;

        public static final int appdownloader_s8 = 2131230865;

        public static final int black = 2131230722;

        public static final int com_facebook_blue = 2131230750;

        public static final int com_facebook_button_background_color = 2131230745;

        public static final int com_facebook_button_background_color_disabled = 2131230744;

        public static final int com_facebook_button_background_color_pressed = 2131230743;

        public static final int com_facebook_button_like_background_color_selected = 2131230742;

        public static final int com_facebook_button_login_silver_background_color = 2131230741;

        public static final int com_facebook_button_login_silver_background_color_pressed = 2131230740;

        public static final int com_facebook_button_send_background_color = 2131230739;

        public static final int com_facebook_button_send_background_color_pressed = 2131230738;

        public static final int com_facebook_likeboxcountview_border_color = 2131230748;

        public static final int com_facebook_likeboxcountview_text_color = 2131230747;

        public static final int com_facebook_likeview_text_color = 2131230749;

        public static final int com_facebook_share_button_text_color = 2131230746;

        public static final int com_tencent_ysdk_real_name_title_color = 2131230799;

        public static final int dex_background = 2131230721;

        public static final int download_btn_pressed = 2131230798;

        public static final int download_btn_solid_disable = 2131230797;

        public static final int download_btn_stroke_disable = 2131230796;

        public static final int download_btn_stroke_normal = 2131230795;

        public static final int floating_winddow_result_text_color_highlight = 2131230794;

        public static final int ipeakad_transparent_background = 2131230801;

        public static final int leto_btn_stroke = 2131230787;

        public static final int leto_picker_black_40 = 2131230757;

        public static final int leto_picker_common_primary = 2131230756;

        public static final int leto_picker_item_photo_border_n = 2131230751;

        public static final int leto_picker_item_photo_border_selected = 2131230752;

        public static final int leto_picker_pager_bg = 2131230759;

        public static final int leto_picker_selected_bg = 2131230758;

        public static final int leto_picker_text_120 = 2131230753;

        public static final int leto_picker_text_40 = 2131230755;

        public static final int leto_picker_text_80 = 2131230754;

        public static final int mgc_sdk_bg_blue = 2131230763;

        public static final int mgc_sdk_bg_gray = 2131230765;

        public static final int mgc_sdk_bg_silver_gray = 2131230764;

        public static final int mgc_sdk_black = 2131230773;

        public static final int mgc_sdk_black2 = 2131230772;

        public static final int mgc_sdk_black2a = 2131230781;

        public static final int mgc_sdk_black_3 = 2131230767;

        public static final int mgc_sdk_blue3 = 2131230761;

        public static final int mgc_sdk_blue3e = 2131230775;

        public static final int mgc_sdk_blue_load = 2131230776;

        public static final int mgc_sdk_bluef5 = 2131230774;

        public static final int mgc_sdk_bluef8 = 2131230777;

        public static final int mgc_sdk_blues = 2131230784;

        public static final int mgc_sdk_gray7f = 2131230779;

        public static final int mgc_sdk_gray_d8 = 2131230785;

        public static final int mgc_sdk_gray_white = 2131230760;

        public static final int mgc_sdk_grayc3 = 2131230782;

        public static final int mgc_sdk_green = 2131230778;

        public static final int mgc_sdk_greenss = 2131230762;

        public static final int mgc_sdk_login_bg_translucence_black = 2131230786;

        public static final int mgc_sdk_orange = 2131230780;

        public static final int mgc_sdk_popup_bg_translucence = 2131230768;

        public static final int mgc_sdk_red = 2131230770;

        public static final int mgc_sdk_text_blacks = 2131230783;

        public static final int mgc_sdk_text_lowgray = 2131230766;

        public static final int mgc_sdk_white = 2131230771;

        public static final int mgc_sdk_yellow_d2 = 2131230769;

        public static final int mintegral_interstitial_black = 2131230814;

        public static final int mintegral_interstitial_white = 2131230813;

        public static final int mintegral_reward_black = 2131230804;

        public static final int mintegral_reward_cta_bg = 2131230805;

        public static final int mintegral_reward_desc_textcolor = 2131230808;

        public static final int mintegral_reward_endcard_hor_bg = 2131230811;

        public static final int mintegral_reward_endcard_land_bg = 2131230812;

        public static final int mintegral_reward_endcard_line_bg = 2131230810;

        public static final int mintegral_reward_endcard_vast_bg = 2131230807;

        public static final int mintegral_reward_minicard_bg = 2131230806;

        public static final int mintegral_reward_six_black_transparent = 2131230802;

        public static final int mintegral_reward_title_textcolor = 2131230809;

        public static final int mintegral_reward_white = 2131230803;

        public static final int opaque_blue = 2131230724;

        public static final int possible_result_points = 2131230792;

        public static final int result_view = 2131230791;

        public static final int transparent_background = 2131230720;

        public static final int tt_cancle_bg = 2131230864;

        public static final int tt_divider = 2131230863;

        public static final int tt_download_app_name = 2131230862;

        public static final int tt_download_bar_background = 2131230861;

        public static final int tt_download_bar_background_new = 2131230860;

        public static final int tt_download_text_background = 2131230859;

        public static final int tt_draw_btn_back = 2131230858;

        public static final int tt_full_screen_skip_bg = 2131230857;

        public static final int tt_header_font = 2131230856;

        public static final int tt_heise3 = 2131230855;

        public static final int tt_listview = 2131230854;

        public static final int tt_listview_press = 2131230853;

        public static final int tt_rating_comment = 2131230852;

        public static final int tt_rating_comment_vertical = 2131230851;

        public static final int tt_rating_star = 2131230850;

        public static final int tt_skip_red = 2131230849;

        public static final int tt_ssxinbaise4 = 2131230848;

        public static final int tt_ssxinbaise4_press = 2131230847;

        public static final int tt_ssxinheihui3 = 2131230846;

        public static final int tt_ssxinhongse1 = 2131230845;

        public static final int tt_ssxinmian1 = 2131230844;

        public static final int tt_ssxinmian11 = 2131230843;

        public static final int tt_ssxinmian15 = 2131230842;

        public static final int tt_ssxinmian6 = 2131230841;

        public static final int tt_ssxinmian7 = 2131230840;

        public static final int tt_ssxinmian8 = 2131230839;

        public static final int tt_ssxinxian11 = 2131230838;

        public static final int tt_ssxinxian11_selected = 2131230837;

        public static final int tt_ssxinxian3 = 2131230836;

        public static final int tt_ssxinxian3_press = 2131230835;

        public static final int tt_ssxinzi12 = 2131230834;

        public static final int tt_ssxinzi15 = 2131230833;

        public static final int tt_ssxinzi4 = 2131230832;

        public static final int tt_ssxinzi9 = 2131230831;

        public static final int tt_text_font = 2131230830;

        public static final int tt_titlebar_background_dark = 2131230829;

        public static final int tt_titlebar_background_ffffff = 2131230828;

        public static final int tt_titlebar_background_light = 2131230827;

        public static final int tt_trans_black = 2131230826;

        public static final int tt_trans_half_black = 2131230825;

        public static final int tt_transparent = 2131230824;

        public static final int tt_video_player_text = 2131230823;

        public static final int tt_video_player_text_withoutnight = 2131230822;

        public static final int tt_video_playerbg_color = 2131230821;

        public static final int tt_video_shadow_color = 2131230820;

        public static final int tt_video_shaoow_color_fullscreen = 2131230819;

        public static final int tt_video_time_color = 2131230818;

        public static final int tt_video_traffic_tip_background_color = 2131230817;

        public static final int tt_video_transparent = 2131230816;

        public static final int tt_white = 2131230815;

        public static final int umeng_socialize_color_group = 2131230736;

        public static final int umeng_socialize_comments_bg = 2131230737;

        public static final int umeng_socialize_divider = 2131230733;

        public static final int umeng_socialize_edit_bg = 2131230726;

        public static final int umeng_socialize_grid_divider_line = 2131230725;

        public static final int umeng_socialize_list_item_bgcolor = 2131230734;

        public static final int umeng_socialize_list_item_textcolor = 2131230735;

        public static final int umeng_socialize_text_friends_list = 2131230730;

        public static final int umeng_socialize_text_share_content = 2131230729;

        public static final int umeng_socialize_text_time = 2131230732;

        public static final int umeng_socialize_text_title = 2131230731;

        public static final int umeng_socialize_text_ucenter = 2131230727;

        public static final int umeng_socialize_ucenter_bg = 2131230728;

        public static final int viewfinder_frame = 2131230790;

        public static final int viewfinder_laser = 2131230789;

        public static final int viewfinder_mask = 2131230788;

        public static final int white = 2131230793;
    }

    public static final class dimen {

        public static final int action_sheet_item_lr_padding = 2131296309;

        public static final int action_sheet_item_tb_padding = 2131296308;

        public static final int action_sheet_item_text_size = 2131296307;

        public static final int activity_horizontal_margin = 2131296315;

        public static final int activity_vertical_margin = 2131296314;

        public static final int alphabet_size = 2131296263;

        public static final int app_detail_screenshot_height = 2131296257;

        public static final int app_detail_screenshot_width = 2131296256;

        public static final int app_wall_title_height = 2131296260;

        public static final int collection_padding = 2131296289;

        public static final int com_facebook_likeboxcountview_border_radius = 2131296277;

        public static final int com_facebook_likeboxcountview_border_width = 2131296276;

        public static final int com_facebook_likeboxcountview_caret_height = 2131296278;

        public static final int com_facebook_likeboxcountview_caret_width = 2131296279;

        public static final int com_facebook_likeboxcountview_text_padding = 2131296274;

        public static final int com_facebook_likeboxcountview_text_size = 2131296275;

        public static final int com_facebook_likeview_edge_padding = 2131296281;

        public static final int com_facebook_likeview_internal_padding = 2131296280;

        public static final int com_facebook_likeview_text_size = 2131296282;

        public static final int com_facebook_profilepictureview_preset_size_large = 2131296271;

        public static final int com_facebook_profilepictureview_preset_size_normal = 2131296272;

        public static final int com_facebook_profilepictureview_preset_size_small = 2131296273;

        public static final int com_facebook_share_button_compound_drawable_padding = 2131296270;

        public static final int com_facebook_share_button_padding_bottom = 2131296269;

        public static final int com_facebook_share_button_padding_left = 2131296268;

        public static final int com_facebook_share_button_padding_right = 2131296267;

        public static final int com_facebook_share_button_padding_top = 2131296266;

        public static final int com_facebook_share_button_text_size = 2131296265;

        public static final int com_facebook_tooltip_horizontal_padding = 2131296264;

        public static final int com_tencent_ysdk_real_name_auth_button_top = 2131296326;

        public static final int com_tencent_ysdk_real_name_auth_check_box_top = 2131296325;

        public static final int com_tencent_ysdk_real_name_auth_edit_height = 2131296324;

        public static final int com_tencent_ysdk_real_name_auth_edit_text_size = 2131296323;

        public static final int com_tencent_ysdk_real_name_auth_edit_top = 2131296322;

        public static final int com_tencent_ysdk_real_name_auth_text_top = 2131296321;

        public static final int com_tencent_ysdk_real_name_auth_title_padding = 2131296327;

        public static final int com_tencent_ysdk_real_name_auth_title_size = 2131296320;

        public static final int image_size = 2131296259;

        public static final int leto_minigame_more_btn_height = 2131296288;

        public static final int leto_minigame_more_btn_radiu = 2131296287;

        public static final int leto_picker_item_camera_size = 2131296284;

        public static final int leto_picker_item_directory_height = 2131296283;

        public static final int leto_picker_item_photo_size = 2131296285;

        public static final int leto_picker_iwf_actionBarSize = 2131296286;

        public static final int mgc_sdk_action_bar_height = 2131296304;

        public static final int mgc_sdk_activity_horizontal_margin = 2131296303;

        public static final int mgc_sdk_float_btn_height = 2131296299;

        public static final int mgc_sdk_float_btn_up_padding = 2131296301;

        public static final int mgc_sdk_float_list_line_height = 2131296291;

        public static final int mgc_sdk_float_marin_padding = 2131296298;

        public static final int mgc_sdk_float_max_font = 2131296295;

        public static final int mgc_sdk_float_min_font = 2131296292;

        public static final int mgc_sdk_float_normal_font = 2131296294;

        public static final int mgc_sdk_float_normal_two_font = 2131296293;

        public static final int mgc_sdk_float_version_padding_top_bottom = 2131296300;

        public static final int mgc_sdk_float_view_height = 2131296302;

        public static final int mgc_sdk_text_list_control_font = 2131296296;

        public static final int mgc_sdk_text_list_font = 2131296297;

        public static final int progressbar_radiu = 2131296290;

        public static final int statusbar_view_height = 2131296306;

        public static final int tab_bar_padding_l = 2131296313;

        public static final int tab_bar_padding_s = 2131296312;

        public static final int tab_bar_text_size_l = 2131296311;

        public static final int tab_bar_text_size_s = 2131296310;

        public static final int text_size = 2131296258;

        public static final int titile_bar_height = 2131296305;

        public static final int tt_video_container_maxheight = 2131296319;

        public static final int tt_video_container_minheight = 2131296318;

        public static final int tt_video_cover_padding_horizon = 2131296317;

        public static final int tt_video_cover_padding_vertical = 2131296316;

        public static final int umeng_socialize_pad_window_height = 2131296262;

        public static final int umeng_socialize_pad_window_width = 2131296261;
    }

    public static final class drawable {

        public static final int air_72px_mobile_eula = 2130837504;

        public static final int appdownloader_action_bg = 2130837586;

        public static final int appdownloader_ad_detail_download_progress = 2130837587;

        public static final int appdownloader_detail_download_bg = 2130837588;

        public static final int appdownloader_detail_download_progress_bar_horizontal = 2130837589;

        public static final int appdownloader_detail_download_success_bg = 2130837590;

        public static final int appdownloader_download_progress_bar_horizontal = 2130837591;

        public static final int appdownloader_download_progress_bar_horizontal_night = 2130837592;

        public static final int back = 2130837505;

        public static final int back2 = 2130837506;

        public static final int banner = 2130837507;

        public static final int bg_round_corner = 2130837593;

        public static final int box_btn_close = 2130837508;

        public static final int box_btn_ok = 2130837509;

        public static final int box_btn_ok_1 = 2130837510;

        public static final int box_btn_ok_2 = 2130837511;

        public static final int box_frame = 2130837512;

        public static final int btn_get = 2130837513;

        public static final int com_facebook_button_background = 2130837594;

        public static final int com_facebook_button_icon = 2130837595;

        public static final int com_facebook_button_like_background = 2130837596;

        public static final int com_facebook_button_like_icon_selected = 2130837597;

        public static final int com_facebook_button_login_silver_background = 2130837598;

        public static final int com_facebook_button_send_background = 2130837599;

        public static final int com_facebook_button_send_icon = 2130837600;

        public static final int com_facebook_close = 2130837601;

        public static final int com_facebook_profile_picture_blank_portrait = 2130837602;

        public static final int com_facebook_profile_picture_blank_square = 2130837603;

        public static final int com_facebook_tooltip_black_background = 2130837604;

        public static final int com_facebook_tooltip_black_bottomnub = 2130837605;

        public static final int com_facebook_tooltip_black_topnub = 2130837606;

        public static final int com_facebook_tooltip_black_xout = 2130837607;

        public static final int com_facebook_tooltip_blue_background = 2130837608;

        public static final int com_facebook_tooltip_blue_bottomnub = 2130837609;

        public static final int com_facebook_tooltip_blue_topnub = 2130837610;

        public static final int com_facebook_tooltip_blue_xout = 2130837611;

        public static final int com_tencent_ysdk_auth_button_bg = 2130837612;

        public static final int com_tencent_ysdk_auth_icon_close = 2130837613;

        public static final int com_tencent_ysdk_icon_admin_apply_bg = 2130837614;

        public static final int com_tencent_ysdk_icon_admin_apply_flash = 2130837615;

        public static final int com_tencent_ysdk_icon_admin_apply_rocket = 2130837616;

        public static final int com_tencent_ysdk_icon_admin_launch_logo = 2130837617;

        public static final int com_tencent_ysdk_icon_app_bg = 2130837618;

        public static final int com_tencent_ysdk_icon_baoquanicon = 2130837619;

        public static final int com_tencent_ysdk_icon_bg_corner = 2130837620;

        public static final int com_tencent_ysdk_icon_bg_redcorner = 2130837621;

        public static final int com_tencent_ysdk_icon_close = 2130837622;

        public static final int com_tencent_ysdk_icon_common_errorpage_btn_selector = 2130837623;

        public static final int com_tencent_ysdk_icon_errorpageicon = 2130837624;

        public static final int com_tencent_ysdk_icon_fenge = 2130837625;

        public static final int com_tencent_ysdk_icon_forcepopbanner = 2130837626;

        public static final int com_tencent_ysdk_icon_forcepopbutton = 2130837627;

        public static final int com_tencent_ysdk_icon_forcepopxx = 2130837628;

        public static final int com_tencent_ysdk_icon_fuliicon = 2130837629;

        public static final int com_tencent_ysdk_icon_gonglvicon = 2130837630;

        public static final int com_tencent_ysdk_icon_h5 = 2130837631;

        public static final int com_tencent_ysdk_icon_h5_xx = 2130837632;

        public static final int com_tencent_ysdk_icon_head = 2130837633;

        public static final int com_tencent_ysdk_icon_icon = 2130837634;

        public static final int com_tencent_ysdk_icon_icon_weak = 2130837635;

        public static final int com_tencent_ysdk_icon_jiasuicon = 2130837636;

        public static final int com_tencent_ysdk_icon_loading = 2130837637;

        public static final int com_tencent_ysdk_icon_movetoremove_flap_icon = 2130837638;

        public static final int com_tencent_ysdk_icon_red = 2130837639;

        public static final int com_tencent_ysdk_icon_rednum = 2130837640;

        public static final int com_tencent_ysdk_icon_remove = 2130837641;

        public static final int com_tencent_ysdk_icon_remove_focus = 2130837642;

        public static final int com_tencent_ysdk_icon_screen_capture = 2130837643;

        public static final int com_tencent_ysdk_icon_state_bg_disable_bd = 2130837644;

        public static final int com_tencent_ysdk_icon_state_bg_normal_bd = 2130837645;

        public static final int com_tencent_ysdk_icon_state_bg_normal_bd_pressed = 2130837646;

        public static final int com_tencent_ysdk_icon_xiaoxi_icon = 2130837647;

        public static final int com_tencent_ysdk_logo = 2130837648;

        public static final int com_tencent_ysdk_real_name_btn_bg = 2130837649;

        public static final int com_tencent_ysdk_real_name_btn_close = 2130837650;

        public static final int com_tencent_ysdk_real_name_btn_frame_bg = 2130837651;

        public static final int com_tencent_ysdk_real_name_btn_nor = 2130837652;

        public static final int com_tencent_ysdk_real_name_btn_sel = 2130837653;

        public static final int com_tencent_ysdk_real_name_btn_text_color = 2130837654;

        public static final int com_tencent_ysdk_real_name_btn_text_frame_color = 2130837655;

        public static final int com_tencent_ysdk_real_name_check_nor = 2130837656;

        public static final int com_tencent_ysdk_real_name_check_sel = 2130837657;

        public static final int com_tencent_ysdk_real_name_checkbox_style = 2130837658;

        public static final int com_tencent_ysdk_real_name_close_nor = 2130837659;

        public static final int com_tencent_ysdk_real_name_close_sel = 2130837660;

        public static final int com_tencent_ysdk_real_name_correct = 2130837661;

        public static final int com_tencent_ysdk_real_name_del = 2130837662;

        public static final int com_tencent_ysdk_real_name_item_bg = 2130837663;

        public static final int com_tencent_ysdk_real_name_must = 2130837664;

        public static final int com_tencent_ysdk_real_name_success = 2130837665;

        public static final int com_tencent_ysdk_real_name_warning = 2130837666;

        public static final int com_tencent_ysdk_share_logo_qq = 2130837667;

        public static final int com_tencent_ysdk_share_logo_qzone = 2130837668;

        public static final int com_tencent_ysdk_share_logo_timeline = 2130837669;

        public static final int com_tencent_ysdk_share_logo_wechat = 2130837670;

        public static final int com_tencent_ysdk_share_logo_yyb = 2130837671;

        public static final int dark_dot = 2130837514;

        public static final int dot = 2130837515;

        public static final int egame_sdk_btn_close_selector = 2130837672;

        public static final int egame_sdk_btn_green_selector = 2130837673;

        public static final int egame_sdk_btn_grey_selector = 2130837674;

        public static final int egame_sdk_egame_logo = 2130837675;

        public static final int egame_sdk_icon_arrow_right = 2130837676;

        public static final int egame_sdk_icon_pay_alipay = 2130837677;

        public static final int egame_sdk_icon_pay_more = 2130837678;

        public static final int egame_sdk_icon_pay_phone = 2130837679;

        public static final int egame_sdk_list_item_selector = 2130837680;

        public static final int egame_sdk_popup_btn_close_normal = 2130837681;

        public static final int egame_sdk_popup_btn_close_pressed = 2130837682;

        public static final int egame_sdk_popup_btn_green_normal = 2130837683;

        public static final int egame_sdk_popup_btn_green_pressed = 2130837684;

        public static final int egame_sdk_popup_btn_grey_normal = 2130837685;

        public static final int egame_sdk_popup_btn_grey_pressed = 2130837686;

        public static final int egame_sdk_popup_dotted_line = 2130837687;

        public static final int egame_sdk_popup_import_box = 2130837688;

        public static final int egame_sdk_popup_loading = 2130837689;

        public static final int egame_sdk_popup_orange_bg = 2130837690;

        public static final int egame_sdk_popup_parting = 2130837691;

        public static final int egame_sdk_popup_title = 2130837692;

        public static final int egame_sdk_popup_white_bg = 2130837693;

        public static final int egame_sdk_pressed = 2130837694;

        public static final int egame_sdk_progress_loading_style = 2130837695;

        public static final int game_message = 2130837516;

        public static final int gold_icon = 2130837517;

        public static final int home = 2130837518;

        public static final int ic_launcher = 2130837696;

        public static final int icon = 2130837519;

        public static final int icon_keng = 2130837697;

        public static final int ipeak_ad_close_window = 2130837520;

        public static final int ipeak_ad_splash = 2130837521;

        public static final int ipeak_ad_text_btn = 2130837522;

        public static final int ka = 2130837523;

        public static final int ka1 = 2130837524;

        public static final int ka10 = 2130837525;

        public static final int ka11 = 2130837526;

        public static final int ka12 = 2130837527;

        public static final int ka13 = 2130837528;

        public static final int ka14 = 2130837529;

        public static final int ka15 = 2130837530;

        public static final int ka2 = 2130837531;

        public static final int ka3 = 2130837532;

        public static final int ka4 = 2130837533;

        public static final int ka5 = 2130837534;

        public static final int ka6 = 2130837535;

        public static final int ka7 = 2130837536;

        public static final int ka8 = 2130837537;

        public static final int ka9 = 2130837538;

        public static final int kdman = 2130837539;

        public static final int kdman2 = 2130837540;

        public static final int keng_box_btn_ok = 2130837541;

        public static final int keng_box_btn_ok2 = 2130837542;

        public static final int keng_box_frame = 2130837543;

        public static final int keng_color_btn = 2130837544;

        public static final int keng_page_1 = 2130837545;

        public static final int keng_page_2 = 2130837546;

        public static final int keng_page_3 = 2130837547;

        public static final int keng_start = 2130837548;

        public static final int kengsdk_exchanage_bg = 2130837549;

        public static final int kengsdk_exchanage_no = 2130837550;

        public static final int kengsdk_exchanage_no_select = 2130837551;

        public static final int kengsdk_exchanage_yes = 2130837552;

        public static final int kengsdk_exchanage_yes_select = 2130837553;

        public static final int kengsdk_kuang = 2130837554;

        public static final int ksdk_toast = 2130837555;

        public static final int l_1 = 2130837698;

        public static final int l_2 = 2130837699;

        public static final int l_3 = 2130837556;

        public static final int leto_ad_close = 2130837700;

        public static final int leto_anim_navigation_loading = 2130837701;

        public static final int leto_anim_white_loading = 2130837702;

        public static final int leto_btn_close_half_selected = 2130837703;

        public static final int leto_btn_close_half_selector = 2130837704;

        public static final int leto_btn_close_half_unselect = 2130837705;

        public static final int leto_btn_close_selected = 2130837706;

        public static final int leto_btn_close_selector = 2130837707;

        public static final int leto_btn_close_unselect = 2130837708;

        public static final int leto_btn_menu_selected = 2130837709;

        public static final int leto_btn_menu_selector = 2130837710;

        public static final int leto_btn_menu_unselect = 2130837711;

        public static final int leto_btn_more_half_selected = 2130837712;

        public static final int leto_btn_more_half_selector = 2130837713;

        public static final int leto_btn_more_half_unselect = 2130837714;

        public static final int leto_btn_more_selected = 2130837715;

        public static final int leto_btn_more_selector = 2130837716;

        public static final int leto_btn_more_unselect = 2130837717;

        public static final int leto_favorite_selected = 2130837718;

        public static final int leto_favorite_unselect = 2130837719;

        public static final int leto_game_box_10 = 2130837720;

        public static final int leto_ic_arrow_back = 2130837721;

        public static final int leto_ic_loading = 2130837722;

        public static final int leto_loading = 2130837723;

        public static final int leto_loading_bg = 2130837724;

        public static final int leto_login_btn_background = 2130837725;

        public static final int leto_main_back = 2130837726;

        public static final int leto_main_close = 2130837727;

        public static final int leto_main_menu = 2130837728;

        public static final int leto_main_more_number_background = 2130837729;

        public static final int leto_menu_background = 2130837730;

        public static final int leto_mgc_sdk_login_dialog_bg = 2130837731;

        public static final int leto_minigame_back_pressed = 2130837732;

        public static final int leto_minigame_btn_clear_cache_selected = 2130837733;

        public static final int leto_minigame_btn_clear_cache_selector = 2130837734;

        public static final int leto_minigame_btn_clear_cache_unselect = 2130837735;

        public static final int leto_minigame_btn_download_blue = 2130837736;

        public static final int leto_minigame_button_progressbar_style = 2130837737;

        public static final int leto_minigame_default = 2130837738;

        public static final int leto_minigame_game_pressed = 2130837739;

        public static final int leto_minigame_gameview_selector = 2130837740;

        public static final int leto_minigame_hot = 2130837741;

        public static final int leto_minigame_login_banner = 2130837742;

        public static final int leto_minigame_logo = 2130837743;

        public static final int leto_minigame_logo_p = 2130837744;

        public static final int leto_minigame_more_btn_bg = 2130837745;

        public static final int leto_minigame_more_button_progressbar_style = 2130837746;

        public static final int leto_minigame_redpoint_background = 2130837747;

        public static final int leto_minigame_right_arrow = 2130837748;

        public static final int leto_minigame_title_btn_clear_cache = 2130837749;

        public static final int leto_minigame_title_slogan = 2130837750;

        public static final int leto_minigame_xing = 2130837751;

        public static final int leto_more_game = 2130837752;

        public static final int leto_navigation_loading = 2130837753;

        public static final int leto_picker_bg_material_item = 2130837754;

        public static final int leto_picker_camera = 2130837755;

        public static final int leto_picker_checkbox_bg = 2130837756;

        public static final int leto_picker_checkbox_marked = 2130837757;

        public static final int leto_picker_checkbox_n = 2130837758;

        public static final int leto_picker_delete = 2130837759;

        public static final int leto_picker_ic_broken_image_black_48dp = 2130837760;

        public static final int leto_picker_ic_camera_n = 2130837761;

        public static final int leto_picker_ic_camera_p = 2130837762;

        public static final int leto_picker_ic_delete_black_24dp = 2130837763;

        public static final int leto_picker_ic_delete_n = 2130837764;

        public static final int leto_picker_ic_delete_p = 2130837765;

        public static final int leto_picker_ic_photo_black_48dp = 2130837766;

        public static final int leto_picker_photo_bg = 2130837767;

        public static final int leto_round_border = 2130837768;

        public static final int leto_rounded_white_bg = 2130837769;

        public static final int leto_scancode_cancel = 2130837770;

        public static final int leto_scancode_scanline = 2130837771;

        public static final int leto_sdk_login_btn_login = 2130837772;

        public static final int leto_sdk_login_edit_cursor = 2130837773;

        public static final int leto_sdk_login_in = 2130837774;

        public static final int leto_sdk_sdk_registe_in = 2130837775;

        public static final int leto_sdk_sdk_spalns_login = 2130837776;

        public static final int leto_share_logo_wechat = 2130837777;

        public static final int leto_share_logo_wechatmoments = 2130837778;

        public static final int leto_star_empty = 2130837779;

        public static final int leto_star_empty_big = 2130837780;

        public static final int leto_star_full = 2130837781;

        public static final int leto_star_full_big = 2130837782;

        public static final int leto_success = 2130837783;

        public static final int leto_toast_bg = 2130837784;

        public static final int leto_voice_close = 2130837785;

        public static final int leto_voice_open = 2130837786;

        public static final int leto_white_loading = 2130837787;

        public static final int listview_btnfalse = 2130837557;

        public static final int listview_btntrue = 2130837558;

        public static final int listview_exit = 2130837559;

        public static final int messenger_bubble_large_blue = 2130837788;

        public static final int messenger_bubble_large_white = 2130837789;

        public static final int messenger_bubble_small_blue = 2130837790;

        public static final int messenger_bubble_small_white = 2130837791;

        public static final int messenger_button_blue_bg_round = 2130837792;

        public static final int messenger_button_blue_bg_selector = 2130837793;

        public static final int messenger_button_send_round_shadow = 2130837794;

        public static final int messenger_button_white_bg_round = 2130837795;

        public static final int messenger_button_white_bg_selector = 2130837796;

        public static final int mgc_banner_black_background = 2130837797;

        public static final int mgc_banner_gray_radius = 2130837798;

        public static final int mgc_banner_no_banner = 2130837799;

        public static final int mgc_banner_white_radius = 2130837800;

        public static final int mgc_sdk_back = 2130837801;

        public static final int mgc_sdk_float_ic_action_cancel = 2130837802;

        public static final int mgc_sdk_float_ic_back = 2130837803;

        public static final int mgc_sdk_login_arrows_right = 2130837804;

        public static final int mgc_sdk_login_bg = 2130837805;

        public static final int mgc_sdk_login_bg_h = 2130837806;

        public static final int mgc_sdk_login_edit_bg = 2130837807;

        public static final int mgc_sdk_login_logo = 2130837808;

        public static final int mgc_sdk_login_mobile = 2130837809;

        public static final int mgc_sdk_login_password = 2130837810;

        public static final int mgc_sdk_xs_loading = 2130837811;

        public static final int minigame_sdk_ttw_loading = 2130837812;

        public static final int minigame_sdk_ttw_quilogin_bg = 2130837813;

        public static final int mintegral_cm_backward = 2130837814;

        public static final int mintegral_cm_backward_disabled = 2130837815;

        public static final int mintegral_cm_backward_nor = 2130837816;

        public static final int mintegral_cm_backward_selected = 2130837817;

        public static final int mintegral_cm_end_animation = 2130837818;

        public static final int mintegral_cm_exits = 2130837819;

        public static final int mintegral_cm_exits_nor = 2130837820;

        public static final int mintegral_cm_exits_selected = 2130837821;

        public static final int mintegral_cm_forward = 2130837822;

        public static final int mintegral_cm_forward_disabled = 2130837823;

        public static final int mintegral_cm_forward_nor = 2130837824;

        public static final int mintegral_cm_forward_selected = 2130837825;

        public static final int mintegral_cm_head = 2130837826;

        public static final int mintegral_cm_highlight = 2130837827;

        public static final int mintegral_cm_progress = 2130837828;

        public static final int mintegral_cm_refresh = 2130837829;

        public static final int mintegral_cm_refresh_nor = 2130837830;

        public static final int mintegral_cm_refresh_selected = 2130837831;

        public static final int mintegral_cm_tail = 2130837832;

        public static final int mintegral_interstitial_close = 2130837833;

        public static final int mintegral_interstitial_over = 2130837834;

        public static final int mintegral_native_bg_loading_camera = 2130837835;

        public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 2130837836;

        public static final int mintegral_reward_close = 2130837837;

        public static final int mintegral_reward_end_close_shape_oval = 2130837838;

        public static final int mintegral_reward_end_land_shape = 2130837839;

        public static final int mintegral_reward_end_pager_logo = 2130837840;

        public static final int mintegral_reward_end_shape_oval = 2130837841;

        public static final int mintegral_reward_shape_end_pager = 2130837842;

        public static final int mintegral_reward_shape_progress = 2130837843;

        public static final int mintegral_reward_sound_close = 2130837844;

        public static final int mintegral_reward_sound_open = 2130837845;

        public static final int mintegral_reward_vast_end_close = 2130837846;

        public static final int mintegral_reward_vast_end_ok = 2130837847;

        public static final int mintegral_video_common_full_star = 2130837848;

        public static final int mintegral_video_common_full_while_star = 2130837849;

        public static final int mintegral_video_common_half_star = 2130837850;

        public static final int more_btn_close = 2130837560;

        public static final int more_frame_l = 2130837561;

        public static final int more_frame_p = 2130837562;

        public static final int mp_warning_32x32_n = 2130837563;

        public static final int nextgame = 2130837564;

        public static final int no_frame_l = 2130837565;

        public static final int no_frame_p = 2130837566;

        public static final int ouya_icon = 2130837567;

        public static final int people_h = 2130837568;

        public static final int people_v = 2130837569;

        public static final int rb_btn_close = 2130837570;

        public static final int rb_scale = 2130837571;

        public static final int sample_yuanbao = 2130837851;

        public static final int select1 = 2130837572;

        public static final int select2 = 2130837573;

        public static final int shake_umeng_socialize_close = 2130837852;

        public static final int shake_umeng_socialize_close_button_style = 2130837853;

        public static final int shake_umeng_socialize_close_pressed = 2130837854;

        public static final int shake_umeng_socialize_edittext_corner = 2130837855;

        public static final int shake_umeng_socialize_imgview_border = 2130837856;

        public static final int shake_umeng_socialize_preview_edit_corners_style = 2130837857;

        public static final int shake_umeng_socialize_shake_layout_corner = 2130837858;

        public static final int shake_umeng_socialize_share_btn_style = 2130837859;

        public static final int slogan = 2130837574;

        public static final int splash = 2130837575;

        public static final int test = 2130837860;

        public static final int tips_ipeak_bg = 2130837861;

        public static final int tips_ipeak_btn_no = 2130837862;

        public static final int tips_ipeak_yes = 2130837863;

        public static final int title_listview = 2130837576;

        public static final int tt_ad_cover_btn_begin_bg = 2130837864;

        public static final int tt_ad_cover_btn_draw_begin_bg = 2130837865;

        public static final int tt_ad_download_progress_bar_horizontal = 2130837866;

        public static final int tt_ad_logo_small = 2130837867;

        public static final int tt_ad_skip_btn_bg = 2130837868;

        public static final int tt_back_video = 2130837869;

        public static final int tt_browser_download_selector = 2130837870;

        public static final int tt_circle_solid_mian = 2130837871;

        public static final int tt_close_move_detail = 2130837872;

        public static final int tt_close_move_details_normal = 2130837873;

        public static final int tt_close_move_details_pressed = 2130837874;

        public static final int tt_detail_video_btn_bg = 2130837875;

        public static final int tt_dislike_bottom_seletor = 2130837876;

        public static final int tt_dislike_cancle_bg_selector = 2130837877;

        public static final int tt_dislike_icon = 2130837878;

        public static final int tt_dislike_middle_seletor = 2130837879;

        public static final int tt_dislike_top_bg = 2130837880;

        public static final int tt_download_corner_bg = 2130837881;

        public static final int tt_enlarge_video = 2130837882;

        public static final int tt_forward_video = 2130837883;

        public static final int tt_leftbackbutton_titlebar_photo_preview = 2130837884;

        public static final int tt_leftbackicon_selector = 2130837885;

        public static final int tt_leftbackicon_selector_for_dark = 2130837886;

        public static final int tt_lefterbackicon_titlebar = 2130837887;

        public static final int tt_lefterbackicon_titlebar_for_dark = 2130837888;

        public static final int tt_lefterbackicon_titlebar_press = 2130837889;

        public static final int tt_lefterbackicon_titlebar_press_for_dark = 2130837890;

        public static final int tt_mute = 2130837891;

        public static final int tt_new_pause_video = 2130837892;

        public static final int tt_new_pause_video_press = 2130837893;

        public static final int tt_new_play_video = 2130837894;

        public static final int tt_normalscreen_loading = 2130837895;

        public static final int tt_play_movebar_textpage = 2130837896;

        public static final int tt_refreshing_video_textpage = 2130837897;

        public static final int tt_refreshing_video_textpage_normal = 2130837898;

        public static final int tt_refreshing_video_textpage_pressed = 2130837899;

        public static final int tt_reward_countdown_bg = 2130837900;

        public static final int tt_seek_progress = 2130837901;

        public static final int tt_seek_thumb = 2130837902;

        public static final int tt_seek_thumb_fullscreen = 2130837903;

        public static final int tt_seek_thumb_fullscreen_press = 2130837904;

        public static final int tt_seek_thumb_fullscreen_selector = 2130837905;

        public static final int tt_seek_thumb_normal = 2130837906;

        public static final int tt_seek_thumb_press = 2130837907;

        public static final int tt_shadow_btn_back = 2130837908;

        public static final int tt_shadow_btn_back_withoutnight = 2130837909;

        public static final int tt_shadow_fullscreen_top = 2130837910;

        public static final int tt_shadow_lefterback_titlebar = 2130837911;

        public static final int tt_shadow_lefterback_titlebar_press = 2130837912;

        public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2130837913;

        public static final int tt_shadow_lefterback_titlebar_withoutnight = 2130837914;

        public static final int tt_shrink_fullscreen = 2130837915;

        public static final int tt_shrink_video = 2130837916;

        public static final int tt_skip_text_bg = 2130837917;

        public static final int tt_stop_movebar_textpage = 2130837918;

        public static final int tt_titlebar_close = 2130837919;

        public static final int tt_titlebar_close_for_dark = 2130837920;

        public static final int tt_titlebar_close_press = 2130837921;

        public static final int tt_titlebar_close_press_for_dark = 2130837922;

        public static final int tt_titlebar_close_seletor = 2130837923;

        public static final int tt_titlebar_close_seletor_for_dark = 2130837924;

        public static final int tt_unmute = 2130837925;

        public static final int tt_video_black_desc_gradient = 2130837926;

        public static final int tt_video_close = 2130837927;

        public static final int tt_video_loading_progress_bar = 2130837928;

        public static final int tt_video_progress = 2130837929;

        public static final int tt_video_traffic_continue_play_bg = 2130837930;

        public static final int tt_white_lefterbackicon_titlebar = 2130837931;

        public static final int tt_white_lefterbackicon_titlebar_press = 2130837932;

        public static final int umeng_socialize_action_back = 2130837933;

        public static final int umeng_socialize_action_back_normal = 2130837934;

        public static final int umeng_socialize_action_back_selected = 2130837935;

        public static final int umeng_socialize_action_like = 2130837936;

        public static final int umeng_socialize_action_personal_icon = 2130837937;

        public static final int umeng_socialize_action_personal_normal = 2130837938;

        public static final int umeng_socialize_action_personal_selected = 2130837939;

        public static final int umeng_socialize_action_share_icon = 2130837940;

        public static final int umeng_socialize_action_share_normal = 2130837941;

        public static final int umeng_socialize_action_share_selected = 2130837942;

        public static final int umeng_socialize_action_unlike = 2130837943;

        public static final int umeng_socialize_actionbar_bg = 2130837944;

        public static final int umeng_socialize_at_button = 2130837945;

        public static final int umeng_socialize_at_normal = 2130837946;

        public static final int umeng_socialize_at_selected = 2130837947;

        public static final int umeng_socialize_bind_bg = 2130837948;

        public static final int umeng_socialize_button_blue = 2130837949;

        public static final int umeng_socialize_button_grey = 2130837950;

        public static final int umeng_socialize_button_grey_blue = 2130837951;

        public static final int umeng_socialize_button_login = 2130837952;

        public static final int umeng_socialize_button_login_normal = 2130837953;

        public static final int umeng_socialize_button_login_pressed = 2130837954;

        public static final int umeng_socialize_button_red = 2130837955;

        public static final int umeng_socialize_button_red_blue = 2130837956;

        public static final int umeng_socialize_button_white = 2130837957;

        public static final int umeng_socialize_button_white_blue = 2130837958;

        public static final int umeng_socialize_checked = 2130837959;

        public static final int umeng_socialize_comment_bg = 2130837960;

        public static final int umeng_socialize_comment_icon = 2130837961;

        public static final int umeng_socialize_comment_item_bg_shape = 2130837962;

        public static final int umeng_socialize_comment_normal = 2130837963;

        public static final int umeng_socialize_comment_selected = 2130837964;

        public static final int umeng_socialize_commnet_header_bg = 2130837965;

        public static final int umeng_socialize_default_avatar = 2130837966;

        public static final int umeng_socialize_divider_line = 2130837967;

        public static final int umeng_socialize_douban_off = 2130837968;

        public static final int umeng_socialize_douban_on = 2130837969;

        public static final int umeng_socialize_evernote = 2130837970;

        public static final int umeng_socialize_evernote_gray = 2130837971;

        public static final int umeng_socialize_facebook = 2130837972;

        public static final int umeng_socialize_facebook_close = 2130837973;

        public static final int umeng_socialize_facebook_off = 2130837974;

        public static final int umeng_socialize_fetch_image = 2130837975;

        public static final int umeng_socialize_fetch_location_disabled = 2130837976;

        public static final int umeng_socialize_flickr = 2130837977;

        public static final int umeng_socialize_flickr_gray = 2130837978;

        public static final int umeng_socialize_follow_check = 2130837979;

        public static final int umeng_socialize_follow_off = 2130837980;

        public static final int umeng_socialize_follow_on = 2130837981;

        public static final int umeng_socialize_foursquare = 2130837982;

        public static final int umeng_socialize_foursquare_gray = 2130837983;

        public static final int umeng_socialize_gmail_off = 2130837984;

        public static final int umeng_socialize_gmail_on = 2130837985;

        public static final int umeng_socialize_google = 2130837986;

        public static final int umeng_socialize_instagram_off = 2130837987;

        public static final int umeng_socialize_instagram_on = 2130837988;

        public static final int umeng_socialize_kakao = 2130837989;

        public static final int umeng_socialize_kakao_gray = 2130837990;

        public static final int umeng_socialize_laiwang = 2130837991;

        public static final int umeng_socialize_laiwang_dynamic = 2130837992;

        public static final int umeng_socialize_laiwang_dynamic_gray = 2130837993;

        public static final int umeng_socialize_laiwang_gray = 2130837994;

        public static final int umeng_socialize_light_bar_bg = 2130837995;

        public static final int umeng_socialize_light_bar_bg_pad = 2130837996;

        public static final int umeng_socialize_line = 2130837997;

        public static final int umeng_socialize_line_gray = 2130837998;

        public static final int umeng_socialize_linkedin = 2130837999;

        public static final int umeng_socialize_linkedin_gray = 2130838000;

        public static final int umeng_socialize_location_grey = 2130838001;

        public static final int umeng_socialize_location_ic = 2130838002;

        public static final int umeng_socialize_location_mark = 2130838003;

        public static final int umeng_socialize_location_off = 2130838004;

        public static final int umeng_socialize_location_on = 2130838005;

        public static final int umeng_socialize_nav_bar_bg = 2130838006;

        public static final int umeng_socialize_nav_bar_bg_pad = 2130838007;

        public static final int umeng_socialize_oauth_check = 2130838008;

        public static final int umeng_socialize_oauth_check_off = 2130838009;

        public static final int umeng_socialize_oauth_check_on = 2130838010;

        public static final int umeng_socialize_pinterest = 2130838011;

        public static final int umeng_socialize_pinterest_gray = 2130838012;

        public static final int umeng_socialize_pocket = 2130838013;

        public static final int umeng_socialize_pocket_gray = 2130838014;

        public static final int umeng_socialize_pulltorefresh_arrow = 2130838015;

        public static final int umeng_socialize_pv = 2130838016;

        public static final int umeng_socialize_qq_off = 2130838017;

        public static final int umeng_socialize_qq_on = 2130838018;

        public static final int umeng_socialize_qzone_off = 2130838019;

        public static final int umeng_socialize_qzone_on = 2130838020;

        public static final int umeng_socialize_refersh = 2130838021;

        public static final int umeng_socialize_renren_off = 2130838022;

        public static final int umeng_socialize_renren_on = 2130838023;

        public static final int umeng_socialize_search_icon = 2130838024;

        public static final int umeng_socialize_shape_solid_black = 2130838025;

        public static final int umeng_socialize_shape_solid_grey = 2130838026;

        public static final int umeng_socialize_share_music = 2130838027;

        public static final int umeng_socialize_share_pic = 2130838028;

        public static final int umeng_socialize_share_to_button = 2130838029;

        public static final int umeng_socialize_share_transparent_corner = 2130838030;

        public static final int umeng_socialize_share_video = 2130838031;

        public static final int umeng_socialize_shareboard_item_background = 2130838032;

        public static final int umeng_socialize_sidebar_normal = 2130838033;

        public static final int umeng_socialize_sidebar_selected = 2130838034;

        public static final int umeng_socialize_sidebar_selector = 2130838035;

        public static final int umeng_socialize_sina_off = 2130838036;

        public static final int umeng_socialize_sina_on = 2130838037;

        public static final int umeng_socialize_sms_off = 2130838038;

        public static final int umeng_socialize_sms_on = 2130838039;

        public static final int umeng_socialize_switchimage_choose = 2130838040;

        public static final int umeng_socialize_switchimage_unchoose = 2130838041;

        public static final int umeng_socialize_title_back_bt = 2130838042;

        public static final int umeng_socialize_title_back_bt_normal = 2130838043;

        public static final int umeng_socialize_title_back_bt_selected = 2130838044;

        public static final int umeng_socialize_title_right_bt = 2130838045;

        public static final int umeng_socialize_title_right_bt_normal = 2130838046;

        public static final int umeng_socialize_title_right_bt_selected = 2130838047;

        public static final int umeng_socialize_title_tab_button_left = 2130838048;

        public static final int umeng_socialize_title_tab_button_right = 2130838049;

        public static final int umeng_socialize_title_tab_left_normal = 2130838050;

        public static final int umeng_socialize_title_tab_left_pressed = 2130838051;

        public static final int umeng_socialize_title_tab_right_normal = 2130838052;

        public static final int umeng_socialize_title_tab_right_pressed = 2130838053;

        public static final int umeng_socialize_tumblr = 2130838054;

        public static final int umeng_socialize_tumblr_gray = 2130838055;

        public static final int umeng_socialize_twitter = 2130838056;

        public static final int umeng_socialize_tx_off = 2130838057;

        public static final int umeng_socialize_tx_on = 2130838058;

        public static final int umeng_socialize_wechat = 2130838059;

        public static final int umeng_socialize_wechat_gray = 2130838060;

        public static final int umeng_socialize_whatsapp = 2130838061;

        public static final int umeng_socialize_whatsapp_gray = 2130838062;

        public static final int umeng_socialize_window_shadow_pad = 2130838063;

        public static final int umeng_socialize_wxcircle = 2130838064;

        public static final int umeng_socialize_wxcircle_gray = 2130838065;

        public static final int umeng_socialize_x_button = 2130838066;

        public static final int umeng_socialize_yixin = 2130838067;

        public static final int umeng_socialize_yixin_circle = 2130838068;

        public static final int umeng_socialize_yixin_circle_gray = 2130838069;

        public static final int umeng_socialize_yixin_gray = 2130838070;

        public static final int umeng_socialize_ynote = 2130838071;

        public static final int umeng_socialize_ynote_gray = 2130838072;

        public static final int unipay_pic_load = 2130838073;

        public static final int unipay_pic_tipsbg_thin = 2130838074;

        public static final int vector_btn_exchanage_no = 2130837577;

        public static final int vector_btn_exchanage_yes = 2130837578;

        public static final int vector_btn_webview_back = 2130837579;

        public static final int vector_btn_webview_back_normal = 2130837580;

        public static final int vector_btn_webview_back_pressed = 2130837581;

        public static final int view = 2130837582;

        public static final int white_dot = 2130837583;

        public static final int yjs1 = 2130837584;

        public static final int zytest = 2130837585;
    }

    public static final class id {

        public static final int CertificateDetails = 2131361872;

        public static final int Footer = 2131361871;

        public static final int Header = 2131361865;

        public static final int Lin = 2131362128;

        public static final int Line1 = 2131361870;

        public static final int Line2 = 2131361873;

        public static final int NegativeButton = 2131361876;

        public static final int NeutralButton = 2131361875;

        public static final int PositiveButton = 2131361877;

        public static final int ROW1 = 2131361866;

        public static final int ROW2 = 2131361868;

        public static final int ServerName = 2131361869;

        public static final int TrustQuestion = 2131361874;

        public static final int WarningImage = 2131361867;

        public static final int a_exchange_doN = 2131361880;

        public static final int a_exchange_doY = 2131361879;

        public static final int a_exchange_imageView1 = 2131361878;

        public static final int a_exchange_input = 2131361881;

        public static final int ad_container = 2131362116;

        public static final int ad_view_1 = 2131362079;

        public static final int adview = 2131361809;

        public static final int alipay = 2131362049;

        public static final int alipay_layout = 2131362069;

        public static final int appdownloader_action = 2131361947;

        public static final int appdownloader_desc = 2131361939;

        public static final int appdownloader_download_progress = 2131361946;

        public static final int appdownloader_download_size = 2131361944;

        public static final int appdownloader_download_status = 2131361945;

        public static final int appdownloader_download_success = 2131361940;

        public static final int appdownloader_download_success_size = 2131361941;

        public static final int appdownloader_download_success_status = 2131361942;

        public static final int appdownloader_download_text = 2131361943;

        public static final int appdownloader_icon = 2131361938;

        public static final int appdownloader_root = 2131361937;

        public static final int auto_focus = 2131361907;

        public static final int automatic = 2131361923;

        public static final int banner = 2131362139;

        public static final int bannerContainer = 2131361896;

        public static final int bannerDefaultImage = 2131361888;

        public static final int bannerTitle = 2131361891;

        public static final int bannerViewPager = 2131361895;

        public static final int banner_view = 2131362081;

        public static final int bottom = 2131361914;

        public static final int bottom_layout = 2131362167;

        public static final int box_count = 2131361913;

        public static final int btn_download = 2131362094;

        public static final int btu_exchange = 2131361831;

        public static final int btu_exit = 2131361823;

        public static final int button = 2131361912;

        public static final int button_cancel = 2131361863;

        public static final int button_ok = 2131361862;

        public static final int cancel = 2131361957;

        public static final int cancelBtn = 2131362272;

        public static final int ceate_circle = 2131362136;

        public static final int ceate_image_circle = 2131362137;

        public static final int center = 2131361917;

        public static final int center_crop = 2131361929;

        public static final int center_inside = 2131361930;

        public static final int check_listview = 2131361822;

        public static final int circleIndicator = 2131361894;

        public static final int clamp = 2131361926;

        public static final int close = 2131362037;

        public static final int com_facebook_body_frame = 2131361950;

        public static final int com_facebook_button_xout = 2131361952;

        public static final int com_facebook_fragment_container = 2131361948;

        public static final int com_facebook_login_activity_progress_bar = 2131361949;

        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361954;

        public static final int com_facebook_tooltip_bubble_view_text_body = 2131361953;

        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131361951;

        public static final int com_tencent_ysdk_ad_imageView = 2131361955;

        public static final int com_tencent_ysdk_ad_jumpover = 2131361956;

        public static final int com_tencent_ysdk_bbs = 2131362028;

        public static final int com_tencent_ysdk_container = 2131362027;

        public static final int com_tencent_ysdk_fullscreenpic_icon = 2131361963;

        public static final int com_tencent_ysdk_fullscreenpic_imageView = 2131361965;

        public static final int com_tencent_ysdk_fullscreenpic_loading = 2131361964;

        public static final int com_tencent_ysdk_fullscreenpic_textView = 2131361966;

        public static final int com_tencent_ysdk_icon_content = 2131361995;

        public static final int com_tencent_ysdk_icon_error_icon = 2131361968;

        public static final int com_tencent_ysdk_icon_error_title = 2131361967;

        public static final int com_tencent_ysdk_icon_error_word = 2131361969;

        public static final int com_tencent_ysdk_icon_errorpage = 2131361993;

        public static final int com_tencent_ysdk_icon_flash_line = 2131361999;

        public static final int com_tencent_ysdk_icon_float_view_screen_capture = 2131361973;

        public static final int com_tencent_ysdk_icon_float_view_vertical_Item = 2131361974;

        public static final int com_tencent_ysdk_icon_floatwindow = 2131361971;

        public static final int com_tencent_ysdk_icon_forcepop_banner = 2131362000;

        public static final int com_tencent_ysdk_icon_forcepop_button = 2131361982;

        public static final int com_tencent_ysdk_icon_forcepop_content = 2131361981;

        public static final int com_tencent_ysdk_icon_forcepop_layout = 2131361977;

        public static final int com_tencent_ysdk_icon_forcepop_title = 2131361980;

        public static final int com_tencent_ysdk_icon_forcepop_xx = 2131361979;

        public static final int com_tencent_ysdk_icon_fresh_btn = 2131361970;

        public static final int com_tencent_ysdk_icon_h5_container = 2131361991;

        public static final int com_tencent_ysdk_icon_h5_layout = 2131361990;

        public static final int com_tencent_ysdk_icon_h5_xx = 2131361994;

        public static final int com_tencent_ysdk_icon_icon = 2131361984;

        public static final int com_tencent_ysdk_icon_icon_layout = 2131361983;

        public static final int com_tencent_ysdk_icon_icon_redl = 2131361986;

        public static final int com_tencent_ysdk_icon_icon_redr = 2131361985;

        public static final int com_tencent_ysdk_icon_item_icon = 2131361987;

        public static final int com_tencent_ysdk_icon_item_red = 2131361989;

        public static final int com_tencent_ysdk_icon_item_word = 2131361988;

        public static final int com_tencent_ysdk_icon_iv_rocket = 2131361998;

        public static final int com_tencent_ysdk_icon_mengban_icon = 2131361975;

        public static final int com_tencent_ysdk_icon_movetoremove_icon = 2131361976;

        public static final int com_tencent_ysdk_icon_tv_mem_free_tips = 2131361997;

        public static final int com_tencent_ysdk_icon_tv_speedup_tips = 2131361996;

        public static final int com_tencent_ysdk_icon_webView = 2131361992;

        public static final int com_tencent_ysdk_icon_xiaoxi_icon = 2131361972;

        public static final int com_tencent_ysdk_loadingIm = 2131362006;

        public static final int com_tencent_ysdk_qq = 2131362029;

        public static final int com_tencent_ysdk_qrCodeIm = 2131362005;

        public static final int com_tencent_ysdk_qzone = 2131362030;

        public static final int com_tencent_ysdk_real_name_act_agreement = 2131362022;

        public static final int com_tencent_ysdk_real_name_act_back = 2131362023;

        public static final int com_tencent_ysdk_real_name_act_commit = 2131362024;

        public static final int com_tencent_ysdk_real_name_act_des1 = 2131362014;

        public static final int com_tencent_ysdk_real_name_act_identity_num = 2131362019;

        public static final int com_tencent_ysdk_real_name_act_identity_num_must = 2131362020;

        public static final int com_tencent_ysdk_real_name_act_identity_type = 2131362017;

        public static final int com_tencent_ysdk_real_name_act_identity_type_must = 2131362018;

        public static final int com_tencent_ysdk_real_name_act_name = 2131362015;

        public static final int com_tencent_ysdk_real_name_act_name_must = 2131362016;

        public static final int com_tencent_ysdk_real_name_agreement_check_box = 2131362021;

        public static final int com_tencent_ysdk_real_name_dialog_close = 2131362008;

        public static final int com_tencent_ysdk_real_name_dialog_confirm = 2131362013;

        public static final int com_tencent_ysdk_real_name_dialog_img_tips = 2131362009;

        public static final int com_tencent_ysdk_real_name_dialog_tips = 2131362010;

        public static final int com_tencent_ysdk_real_name_dialog_tips_des = 2131362011;

        public static final int com_tencent_ysdk_real_name_dialog_tips_qq = 2131362012;

        public static final int com_tencent_ysdk_real_name_webview_dialog_close = 2131362025;

        public static final int com_tencent_ysdk_real_name_webview_dialog_webview = 2131362026;

        public static final int com_tencent_ysdk_screenshot = 2131362033;

        public static final int com_tencent_ysdk_tipsTv = 2131362007;

        public static final int com_tencent_ysdk_wx = 2131362032;

        public static final int com_tencent_ysdk_wx_time_line = 2131362031;

        public static final int comfirm_button = 2131361962;

        public static final int confirm = 2131362044;

        public static final int container = 2131362099;

        public static final int content = 2131361958;

        public static final int contentBtnLayout = 2131362271;

        public static final int contentEdit = 2131362279;

        public static final int contentLayout = 2131362270;

        public static final int content_layout = 2131362168;

        public static final int custom_service = 2131362078;

        public static final int decode = 2131361906;

        public static final int decode_failed = 2131361905;

        public static final int decode_succeeded = 2131361904;

        public static final int delete = 2131362500;

        public static final int display_always = 2131361924;

        public static final int dlg_btn_view = 2131362161;

        public static final int dlg_left_btn = 2131362164;

        public static final int dlg_msg = 2131362160;

        public static final int dlg_right_btn = 2131362165;

        public static final int dlg_title = 2131362159;

        public static final int dlg_title_view = 2131362158;

        public static final int done = 2131362499;

        public static final int empty = 2131361861;

        public static final int encode_failed = 2131361903;

        public static final int encode_succeeded = 2131361902;

        public static final int exchange_progressBar = 2131361882;

        public static final int exchange_textView1 = 2131361883;

        public static final int exit_close = 2131361838;

        public static final int fake_status_bar_view = 2131361897;

        public static final int fee_info_layout = 2131362038;

        public static final int fee_tip = 2131362043;

        public static final int fee_two_layout = 2131362051;

        public static final int file_save_button = 2131361858;

        public static final int file_save_label = 2131361857;

        public static final int file_save_name = 2131361859;

        public static final int file_save_panel = 2131361856;

        public static final int filecheck = 2131361812;

        public static final int filename = 2131361810;

        public static final int filepath = 2131361811;

        public static final int fit_center = 2131361931;

        public static final int fit_end = 2131361932;

        public static final int fit_start = 2131361933;

        public static final int fit_xy = 2131361934;

        public static final int fl_add_desktop = 2131362118;

        public static final int fl_cancel = 2131362119;

        public static final int fl_transmit = 2131362117;

        public static final int full_ad = 2131361845;

        public static final int fullscreenpic_container = 2131362034;

        public static final int fullscreenpic_viewpager = 2131362035;

        public static final int game_1 = 2131362145;

        public static final int game_10 = 2131362154;

        public static final int game_2 = 2131362146;

        public static final int game_3 = 2131362147;

        public static final int game_4 = 2131362148;

        public static final int game_5 = 2131362150;

        public static final int game_6 = 2131362151;

        public static final int game_7 = 2131362149;

        public static final int game_8 = 2131362152;

        public static final int game_9 = 2131362153;

        public static final int game_name_text = 2131362039;

        public static final int gridviewProcess = 2131362144;

        public static final int half_textview = 2131362269;

        public static final int header = 2131362425;

        public static final int iamgeShow = 2131361833;

        public static final int icon_alipay = 2131362070;

        public static final int icon_more = 2131362074;

        public static final int icon_phone = 2131362066;

        public static final int id_forcepop_banner = 2131361978;

        public static final int imageButton1 = 2131362080;

        public static final int imageButton2 = 2131362084;

        public static final int imageView1 = 2131361821;

        public static final int image_view = 2131362140;

        public static final int indicatorInside = 2131361889;

        public static final int indicator_image = 2131362098;

        public static final int indicator_title = 2131362097;

        public static final int indicator_top_icon = 2131362096;

        public static final int inline = 2131361915;

        public static final int input = 2131362054;

        public static final int item_icon = 2131362198;

        public static final int item_name = 2131362199;

        public static final int iv_back = 2131362121;

        public static final int iv_close = 2131362087;

        public static final int iv_cover = 2131362086;

        public static final int iv_dir_cover = 2131362173;

        public static final int iv_favorite = 2131362102;

        public static final int iv_game = 2131362134;

        public static final int iv_game_icon = 2131362126;

        public static final int iv_icon = 2131362088;

        public static final int iv_pager = 2131362179;

        public static final int iv_photo = 2131362176;

        public static final int iv_splash = 2131362110;

        public static final int iv_start = 2131361841;

        public static final int keng_enter = 2131361834;

        public static final int keng_exit_btn = 2131361837;

        public static final int keng_msg_pay = 2131361843;

        public static final int keng_other_pay = 2131361842;

        public static final int large = 2131361922;

        public static final int launch_product_query = 2131361901;

        public static final int left = 2131361918;

        public static final int leftIcon = 2131361849;

        public static final int line = 2131362077;

        public static final int line_h = 2131362162;

        public static final int line_v = 2131362163;

        public static final int linescroll = 2131362224;

        public static final int list = 2131361860;

        public static final int listView = 2131362393;

        public static final int list_layout = 2131362064;

        public static final int list_view = 2131362124;

        public static final int ll = 2131361840;

        public static final int llToast = 2131361854;

        public static final int ll_clear_cache = 2131362122;

        public static final int ll_close = 2131362197;

        public static final int ll_function = 2131362101;

        public static final int ll_loading = 2131362109;

        public static final int ll_operate = 2131362103;

        public static final int ll_popup = 2131362194;

        public static final int ll_wechat = 2131362195;

        public static final int ll_wechatmoments = 2131362196;

        public static final int loading_indicator = 2131362100;

        public static final int loading_message = 2131362095;

        public static final int logo = 2131362036;

        public static final int matrix = 2131361935;

        public static final int messenger_send_button = 2131362205;

        public static final int mgc_sdk_btn_exit = 2131362188;

        public static final int mgc_sdk_btn_favorite_exit = 2131362187;

        public static final int mgc_sdk_btn_loginSubmit = 2131362193;

        public static final int mgc_sdk_btn_send_sms_code = 2131362192;

        public static final int mgc_sdk_et_loginAccount = 2131362190;

        public static final int mgc_sdk_et_sms_code = 2131362191;

        public static final int mgc_sdk_fastLoginView = 2131362212;

        public static final int mgc_sdk_iv_cancel = 2131362210;

        public static final int mgc_sdk_iv_fastLoading = 2131362216;

        public static final int mgc_sdk_iv_logo = 2131362185;

        public static final int mgc_sdk_iv_return = 2131362207;

        public static final int mgc_sdk_ll_fast_login = 2131362215;

        public static final int mgc_sdk_ll_loginInput = 2131362186;

        public static final int mgc_sdk_ll_loginLogo = 2131362184;

        public static final int mgc_sdk_loginView = 2131362213;

        public static final int mgc_sdk_pay_webview = 2131362214;

        public static final int mgc_sdk_rl_login = 2131362219;

        public static final int mgc_sdk_rl_loginAccount = 2131362189;

        public static final int mgc_sdk_rl_top = 2131362206;

        public static final int mgc_sdk_tv_back = 2131362208;

        public static final int mgc_sdk_tv_charge_title = 2131362209;

        public static final int mgc_sdk_tv_fastChangeCount = 2131362218;

        public static final int mgc_sdk_tv_fastUserName = 2131362217;

        public static final int mgc_sdk_wv_content = 2131362211;

        public static final int minigame_sdk_iv_circle = 2131362156;

        public static final int minigame_sdk_tv_msg = 2131362157;

        public static final int mintegral_interstitial_iv_close = 2131362223;

        public static final int mintegral_interstitial_pb = 2131362221;

        public static final int mintegral_interstitial_rl_close = 2131362222;

        public static final int mintegral_interstitial_wv = 2131362220;

        public static final int mintegral_iv_adbanner = 2131362242;

        public static final int mintegral_iv_appicon = 2131362236;

        public static final int mintegral_iv_close = 2131362244;

        public static final int mintegral_iv_hottag = 2131362249;

        public static final int mintegral_iv_icon = 2131362251;

        public static final int mintegral_iv_iconbg = 2131362250;

        public static final int mintegral_iv_vastclose = 2131362260;

        public static final int mintegral_iv_vastok = 2131362261;

        public static final int mintegral_jscommon_checkBox = 2131362227;

        public static final int mintegral_jscommon_okbutton = 2131362225;

        public static final int mintegral_jscommon_webcontent = 2131362226;

        public static final int mintegral_ll_bottomlayout = 2131362256;

        public static final int mintegral_playercommon_ll_loading = 2131362230;

        public static final int mintegral_playercommon_ll_sur_container = 2131362229;

        public static final int mintegral_playercommon_rl_root = 2131362228;

        public static final int mintegral_rl_bodycontainer = 2131362248;

        public static final int mintegral_rl_bottomcontainer = 2131362245;

        public static final int mintegral_rl_content = 2131362257;

        public static final int mintegral_rl_playing_close = 2131362265;

        public static final int mintegral_rl_topcontainer = 2131362241;

        public static final int mintegral_sound_switch = 2131362264;

        public static final int mintegral_sv_starlevel = 2131362253;

        public static final int mintegral_tv_adtag = 2131362243;

        public static final int mintegral_tv_appdesc = 2131362254;

        public static final int mintegral_tv_apptitle = 2131362252;

        public static final int mintegral_tv_cta = 2131362247;

        public static final int mintegral_tv_desc = 2131362237;

        public static final int mintegral_tv_install = 2131362238;

        public static final int mintegral_tv_sound = 2131362263;

        public static final int mintegral_tv_vasttag = 2131362259;

        public static final int mintegral_tv_vasttitle = 2131362258;

        public static final int mintegral_vfpv = 2131362262;

        public static final int mintegral_video_templete_container = 2131362233;

        public static final int mintegral_video_templete_progressbar = 2131362234;

        public static final int mintegral_video_templete_videoview = 2131362232;

        public static final int mintegral_video_templete_webview_parent = 2131362231;

        public static final int mintegral_view_bottomline = 2131362246;

        public static final int mintegral_view_shadow = 2131362255;

        public static final int mintegral_viewgroup_ctaroot = 2131362235;

        public static final int mintegral_windwv_close = 2131362240;

        public static final int mintegral_windwv_content = 2131362239;

        public static final int mirror = 2131361928;

        public static final int more_layout = 2131362073;

        public static final int more_textview = 2131362143;

        public static final int morepay = 2131362050;

        public static final int msg = 2131361961;

        public static final int mylistview = 2131361824;

        public static final int never_display = 2131361925;

        public static final int normal = 2131361921;

        public static final int notify_image = 2131362495;

        public static final int notify_layout = 2131362494;

        public static final int numIndicator = 2131361893;

        public static final int numIndicatorInside = 2131361890;

        public static final int number_cancel = 2131362057;

        public static final int number_layout = 2131362053;

        public static final int number_pay = 2131362056;

        public static final int number_tip = 2131362055;

        public static final int one_cancel = 2131362047;

        public static final int one_confirm = 2131362046;

        public static final int one_confirm_btn_layout = 2131362045;

        public static final int open_btn = 2131362133;

        public static final int open_graph = 2131361909;

        public static final int other_pay_layout = 2131362048;

        public static final int page = 2131361910;

        public static final int pb_download = 2131362135;

        public static final int photoPagerFragment = 2131362171;

        public static final int platform_btn1 = 2131362273;

        public static final int platform_btn2 = 2131362274;

        public static final int platform_btn3 = 2131362275;

        public static final int platform_btn4 = 2131362276;

        public static final int platform_btn5 = 2131362277;

        public static final int preview_view = 2131362181;

        public static final int progress = 2131362059;

        public static final int progressBar = 2131362138;

        public static final int progressBar1 = 2131362203;

        public static final int progress_bar_parent = 2131362436;

        public static final int progress_layout = 2131362058;

        public static final int progress_tip = 2131362060;

        public static final int pull_to_refresh_image = 2131362461;

        public static final int pull_to_refresh_progress = 2131362460;

        public static final int pull_to_refresh_text = 2131362462;

        public static final int pull_to_refresh_updated_at = 2131362463;

        public static final int quit = 2131361900;

        public static final int r_l_backImgBtn = 2131361814;

        public static final int r_l_imageView1 = 2131361816;

        public static final int r_l_progressBar = 2131361813;

        public static final int r_l_web = 2131361815;

        public static final int r_p_backImgBtn = 2131361820;

        public static final int r_p_imageView1 = 2131361818;

        public static final int r_p_progressBar = 2131361817;

        public static final int r_p_web = 2131361819;

        public static final int relativeLayout1 = 2131361832;

        public static final int repeat = 2131361927;

        public static final int restart_preview = 2131361899;

        public static final int result_tip = 2131362062;

        public static final int return_game = 2131362063;

        public static final int return_scan_result = 2131361898;

        public static final int right = 2131361919;

        public static final int rightIcon = 2131361850;

        public static final int rl_close = 2131362104;

        public static final int rl_cover = 2131362125;

        public static final int rl_game_info = 2131362111;

        public static final int rl_more = 2131362106;

        public static final int rl_title = 2131362120;

        public static final int rv_photos = 2131362172;

        public static final int scan_back = 2131362183;

        public static final int screen_snapshot_imageview = 2131362266;

        public static final int scrshot_previewImg = 2131362267;

        public static final int search_text = 2131362392;

        public static final int section = 2131362390;

        public static final int sendBtn = 2131362278;

        public static final int skipText = 2131361887;

        public static final int skip_full_ad = 2131361847;

        public static final int skip_image = 2131361848;

        public static final int slideBar = 2131362394;

        public static final int small = 2131361920;

        public static final int sms_layout = 2131362065;

        public static final int splash_container = 2131361936;

        public static final int standard = 2131361911;

        public static final int starBar = 2131362091;

        public static final int text1_alipay = 2131362072;

        public static final int text1_more = 2131362076;

        public static final int text1_phone = 2131362068;

        public static final int textView = 2131362204;

        public static final int textView1 = 2131361844;

        public static final int textView2 = 2131362082;

        public static final int textView3 = 2131362083;

        public static final int textView_PaiHang = 2131362129;

        public static final int textView_game_Fraction = 2131362131;

        public static final int text_alipay = 2131362071;

        public static final int text_more = 2131362075;

        public static final int text_phone = 2131362067;

        public static final int text_view = 2131362141;

        public static final int time_full_ad = 2131361846;

        public static final int timu = 2131361835;

        public static final int tip_layout = 2131362061;

        public static final int title = 2131361960;

        public static final int titleView = 2131361892;

        public static final int toast_image = 2131362200;

        public static final int toast_loading = 2131362201;

        public static final int toast_text = 2131362202;

        public static final int toast_view = 2131362170;

        public static final int toolbar = 2131362180;

        public static final int toolbar_layout = 2131362268;

        public static final int tools_desc_text = 2131362042;

        public static final int tools_name_text = 2131362040;

        public static final int tools_price_text = 2131362041;

        public static final int top = 2131361916;

        public static final int top_layout = 2131362166;

        public static final int tt_battery_time_layout = 2131362340;

        public static final int tt_browser_download_btn = 2131362308;

        public static final int tt_browser_download_btn_stub = 2131362297;

        public static final int tt_browser_titlebar_dark_view_stub = 2131362295;

        public static final int tt_browser_titlebar_view_stub = 2131362294;

        public static final int tt_browser_webview = 2131362296;

        public static final int tt_comment_vertical = 2131362287;

        public static final int tt_dislike_cancle_tv = 2131362313;

        public static final int tt_dislike_header_tv = 2131362310;

        public static final int tt_dislike_unlike_tv = 2131362311;

        public static final int tt_filer_words_lv = 2131362312;

        public static final int tt_insert_ad_img = 2131362314;

        public static final int tt_insert_ad_logo = 2131362316;

        public static final int tt_insert_ad_text = 2131362317;

        public static final int tt_insert_dislike_icon_img = 2131362315;

        public static final int tt_item_tv = 2131362309;

        public static final int tt_native_video_container = 2131362302;

        public static final int tt_native_video_frame = 2131362319;

        public static final int tt_native_video_img_cover = 2131362320;

        public static final int tt_native_video_img_id = 2131362321;

        public static final int tt_native_video_layout = 2131362318;

        public static final int tt_native_video_play = 2131362322;

        public static final int tt_native_video_titlebar = 2131362298;

        public static final int tt_rb_score = 2131362289;

        public static final int tt_reward_ad_appname = 2131362286;

        public static final int tt_reward_ad_countdown = 2131362283;

        public static final int tt_reward_ad_download = 2131362288;

        public static final int tt_reward_ad_icon = 2131362285;

        public static final int tt_reward_browser_webview = 2131362291;

        public static final int tt_reward_root = 2131362280;

        public static final int tt_rl_download = 2131362303;

        public static final int tt_root_view = 2131362326;

        public static final int tt_splash_ad_gif = 2131362323;

        public static final int tt_splash_ad_logo = 2131362325;

        public static final int tt_splash_skip_tv = 2131362324;

        public static final int tt_titlebar_back = 2131362299;

        public static final int tt_titlebar_close = 2131362301;

        public static final int tt_titlebar_title = 2131362300;

        public static final int tt_tv_comment_num = 2131362290;

        public static final int tt_video_ad_bottom_layout = 2131362343;

        public static final int tt_video_ad_button = 2131362307;

        public static final int tt_video_ad_button_draw = 2131362352;

        public static final int tt_video_ad_close = 2131362292;

        public static final int tt_video_ad_cover = 2131362348;

        public static final int tt_video_ad_cover_center_layout = 2131362350;

        public static final int tt_video_ad_cover_center_layout_draw = 2131362351;

        public static final int tt_video_ad_finish_cover_image = 2131362349;

        public static final int tt_video_ad_full_screen = 2131362347;

        public static final int tt_video_ad_logo_image = 2131362304;

        public static final int tt_video_ad_mute = 2131362282;

        public static final int tt_video_ad_name = 2131362306;

        public static final int tt_video_ad_replay = 2131362353;

        public static final int tt_video_back = 2131362354;

        public static final int tt_video_btn_ad_image_tv = 2131362305;

        public static final int tt_video_close = 2131362335;

        public static final int tt_video_current_time = 2131362341;

        public static final int tt_video_fullscreen_back = 2131362338;

        public static final int tt_video_loading_cover = 2131362328;

        public static final int tt_video_loading_cover_image = 2131362329;

        public static final int tt_video_loading_progress = 2131362330;

        public static final int tt_video_loading_retry = 2131362331;

        public static final int tt_video_loading_retry_layout = 2131362327;

        public static final int tt_video_play = 2131362334;

        public static final int tt_video_progress = 2131362342;

        public static final int tt_video_retry = 2131362332;

        public static final int tt_video_retry_des = 2131362333;

        public static final int tt_video_reward_bar = 2131362284;

        public static final int tt_video_reward_container = 2131362281;

        public static final int tt_video_seekbar = 2131362345;

        public static final int tt_video_skip_ad_btn = 2131362293;

        public static final int tt_video_time_left_time = 2131362346;

        public static final int tt_video_time_play = 2131362344;

        public static final int tt_video_title = 2131362336;

        public static final int tt_video_top_layout = 2131362337;

        public static final int tt_video_top_title = 2131362339;

        public static final int tt_video_traffic_continue_play_btn = 2131362357;

        public static final int tt_video_traffic_continue_play_tv = 2131362358;

        public static final int tt_video_traffic_tip_layout = 2131362355;

        public static final int tt_video_traffic_tip_tv = 2131362356;

        public static final int tvTextToast = 2131361855;

        public static final int tv_clear_cache = 2131362123;

        public static final int tv_comment = 2131362092;

        public static final int tv_desc = 2131362093;

        public static final int tv_dir_count = 2131362175;

        public static final int tv_dir_name = 2131362174;

        public static final int tv_download_tip = 2131362155;

        public static final int tv_framework_lable = 2131362114;

        public static final int tv_framework_version = 2131362115;

        public static final int tv_game_desc = 2131362132;

        public static final int tv_game_lable = 2131362112;

        public static final int tv_game_name = 2131362130;

        public static final int tv_game_version = 2131362113;

        public static final int tv_hint = 2131362127;

        public static final int tv_more = 2131362107;

        public static final int tv_number = 2131362108;

        public static final int tv_play_number = 2131362142;

        public static final int tv_rating = 2131362090;

        public static final int tv_title = 2131362089;

        public static final int two_tip = 2131362052;

        public static final int txtShow = 2131361836;

        public static final int txt_amount = 2131361827;

        public static final int txt_date = 2131361829;

        public static final int txt_desc = 2131361828;

        public static final int txt_gonggao = 2131361825;

        public static final int txt_orderID = 2131361830;

        public static final int txt_productName = 2131361826;

        public static final int umeng_socialize_action_comment_im = 2131362375;

        public static final int umeng_socialize_action_comment_tv = 2131362376;

        public static final int umeng_socialize_action_like_tv = 2131362380;

        public static final int umeng_socialize_action_pv_im = 2131362388;

        public static final int umeng_socialize_action_pv_tv = 2131362389;

        public static final int umeng_socialize_action_share_im = 2131362383;

        public static final int umeng_socialize_action_share_tv = 2131362384;

        public static final int umeng_socialize_action_user_center_im = 2131362386;

        public static final int umeng_socialize_action_user_center_tv = 2131362387;

        public static final int umeng_socialize_alert_body = 2131362397;

        public static final int umeng_socialize_alert_button = 2131362399;

        public static final int umeng_socialize_alert_footer = 2131362398;

        public static final int umeng_socialize_avatar_imv = 2131362364;

        public static final int umeng_socialize_bind_cancel = 2131362406;

        public static final int umeng_socialize_bind_douban = 2131362404;

        public static final int umeng_socialize_bind_no_tip = 2131362405;

        public static final int umeng_socialize_bind_qzone = 2131362400;

        public static final int umeng_socialize_bind_renren = 2131362403;

        public static final int umeng_socialize_bind_sina = 2131362402;

        public static final int umeng_socialize_bind_tel = 2131362401;

        public static final int umeng_socialize_comment_avatar = 2131362409;

        public static final int umeng_socialize_comment_bt = 2131362374;

        public static final int umeng_socialize_comment_item = 2131362407;

        public static final int umeng_socialize_comment_item_content = 2131362411;

        public static final int umeng_socialize_comment_item_has_location = 2131362413;

        public static final int umeng_socialize_comment_item_name = 2131362410;

        public static final int umeng_socialize_comment_item_profile_gp = 2131362408;

        public static final int umeng_socialize_comment_item_time = 2131362412;

        public static final int umeng_socialize_comment_list = 2131362423;

        public static final int umeng_socialize_comment_list_progress = 2131362424;

        public static final int umeng_socialize_comment_more_root = 2131362417;

        public static final int umeng_socialize_comment_write = 2131362422;

        public static final int umeng_socialize_content = 2131362418;

        public static final int umeng_socialize_divider = 2131362489;

        public static final int umeng_socialize_first_area = 2131362428;

        public static final int umeng_socialize_first_area_title = 2131362427;

        public static final int umeng_socialize_follow = 2131362433;

        public static final int umeng_socialize_follow_check = 2131362434;

        public static final int umeng_socialize_follow_layout = 2131362451;

        public static final int umeng_socialize_full_alert_dialog_divider = 2131362431;

        public static final int umeng_socialize_full_alert_dialog_item_icon = 2131362366;

        public static final int umeng_socialize_full_alert_dialog_item_status = 2131362368;

        public static final int umeng_socialize_full_alert_dialog_item_text = 2131362367;

        public static final int umeng_socialize_funcation_area = 2131362373;

        public static final int umeng_socialize_ic = 2131362477;

        public static final int umeng_socialize_icon = 2131362486;

        public static final int umeng_socialize_info = 2131362416;

        public static final int umeng_socialize_like_bt = 2131362377;

        public static final int umeng_socialize_like_bt_progress = 2131362381;

        public static final int umeng_socialize_like_bt_show = 2131362378;

        public static final int umeng_socialize_like_icon = 2131362379;

        public static final int umeng_socialize_line_edit = 2131362421;

        public static final int umeng_socialize_line_serach = 2131362391;

        public static final int umeng_socialize_list_fds = 2131362361;

        public static final int umeng_socialize_list_fds_root = 2131362363;

        public static final int umeng_socialize_list_progress = 2131362362;

        public static final int umeng_socialize_list_recently_fds_root = 2131362360;

        public static final int umeng_socialize_load_error = 2131362475;

        public static final int umeng_socialize_location_ic = 2131362441;

        public static final int umeng_socialize_location_progressbar = 2131362442;

        public static final int umeng_socialize_loginAddr = 2131362482;

        public static final int umeng_socialize_loginButton = 2131362481;

        public static final int umeng_socialize_loginNm = 2131362479;

        public static final int umeng_socialize_login_switch = 2131362480;

        public static final int umeng_socialize_map = 2131362414;

        public static final int umeng_socialize_map_invisable = 2131362415;

        public static final int umeng_socialize_msg = 2131362487;

        public static final int umeng_socialize_pb = 2131362420;

        public static final int umeng_socialize_platforms_lv = 2131362371;

        public static final int umeng_socialize_platforms_lv_second = 2131362372;

        public static final int umeng_socialize_post_comment_bottom_area = 2131362438;

        public static final int umeng_socialize_post_comment_edittext = 2131362444;

        public static final int umeng_socialize_post_comment_fetch_img = 2131362445;

        public static final int umeng_socialize_post_comment_location = 2131362439;

        public static final int umeng_socialize_post_comment_previewImg = 2131362440;

        public static final int umeng_socialize_post_comment_titlebar = 2131362437;

        public static final int umeng_socialize_post_cws_ic = 2131362446;

        public static final int umeng_socialize_post_cws_selected = 2131362447;

        public static final int umeng_socialize_post_fetch_image = 2131362459;

        public static final int umeng_socialize_post_ws_area = 2131362443;

        public static final int umeng_socialize_progress = 2131362395;

        public static final int umeng_socialize_second_area = 2131362430;

        public static final int umeng_socialize_second_area_title = 2131362429;

        public static final int umeng_socialize_share_area = 2131362483;

        public static final int umeng_socialize_share_at = 2131362453;

        public static final int umeng_socialize_share_bottom_area = 2131362450;

        public static final int umeng_socialize_share_bt = 2131362382;

        public static final int umeng_socialize_share_config_area = 2131362485;

        public static final int umeng_socialize_share_edittext = 2131362457;

        public static final int umeng_socialize_share_info = 2131362370;

        public static final int umeng_socialize_share_location = 2131362452;

        public static final int umeng_socialize_share_previewImg = 2131362454;

        public static final int umeng_socialize_share_previewImg_progressbar = 2131362456;

        public static final int umeng_socialize_share_previewImg_remove = 2131362455;

        public static final int umeng_socialize_share_root = 2131362448;

        public static final int umeng_socialize_share_titlebar = 2131362449;

        public static final int umeng_socialize_share_tv = 2131362484;

        public static final int umeng_socialize_share_word_num = 2131362458;

        public static final int umeng_socialize_shareboard_image = 2131362464;

        public static final int umeng_socialize_shareboard_pltform_name = 2131362465;

        public static final int umeng_socialize_spinner_img = 2131362466;

        public static final int umeng_socialize_spinner_txt = 2131362467;

        public static final int umeng_socialize_switcher = 2131362359;

        public static final int umeng_socialize_text = 2131362419;

        public static final int umeng_socialize_text_view = 2131362365;

        public static final int umeng_socialize_tipinfo = 2131362396;

        public static final int umeng_socialize_title = 2131362369;

        public static final int umeng_socialize_title_bar_leftBt = 2131362468;

        public static final int umeng_socialize_title_bar_middleTv = 2131362469;

        public static final int umeng_socialize_title_bar_middle_tab = 2131362470;

        public static final int umeng_socialize_title_bar_rightBt = 2131362473;

        public static final int umeng_socialize_title_bar_rightBt_progress = 2131362474;

        public static final int umeng_socialize_title_middle_left = 2131362471;

        public static final int umeng_socialize_title_middle_right = 2131362472;

        public static final int umeng_socialize_title_tv = 2131362478;

        public static final int umeng_socialize_titlebar = 2131362432;

        public static final int umeng_socialize_toggle = 2131362488;

        public static final int umeng_socialize_ucenter_info = 2131362476;

        public static final int umeng_socialize_user_center_bt = 2131362385;

        public static final int umeng_xp_ScrollView = 2131362426;

        public static final int unipay_id_LoadingTxt = 2131362493;

        public static final int unipay_id_ProgressDialog = 2131362491;

        public static final int unipay_id_WebView = 2131362490;

        public static final int unipay_progress = 2131362492;

        public static final int uniplay_layout_mid = 2131362496;

        public static final int uniplay_notify_text = 2131362498;

        public static final int uniplay_notify_title = 2131362497;

        public static final int unknown = 2131361908;

        public static final int v_a_e_backImgBtn = 2131361852;

        public static final int v_a_e_progressBar = 2131361853;

        public static final int v_a_e_web = 2131361851;

        public static final int v_a_x_imageButton1 = 2131361864;

        public static final int v_a_x_textView1 = 2131361885;

        public static final int v_a_x_textView2 = 2131361884;

        public static final int v_selected = 2131362177;

        public static final int v_split = 2131362105;

        public static final int videoView1 = 2131361886;

        public static final int viewfinder_view = 2131362182;

        public static final int viewpager = 2131361839;

        public static final int vp_photos = 2131362178;

        public static final int wdj_ad_cancel = 2131361798;

        public static final int wdj_ad_close = 2131361797;

        public static final int wdj_ad_description = 2131361795;

        public static final int wdj_ad_editor_comment = 2131361801;

        public static final int wdj_ad_editor_comment_container = 2131361802;

        public static final int wdj_ad_icon = 2131361792;

        public static final int wdj_ad_install = 2131361796;

        public static final int wdj_ad_install_count = 2131361800;

        public static final int wdj_ad_interstitial_banner = 2131361804;

        public static final int wdj_ad_interstitial_banner_img = 2131361805;

        public static final int wdj_ad_interstitial_non_banner = 2131361806;

        public static final int wdj_ad_notification_progress_bar = 2131361808;

        public static final int wdj_ad_notification_root = 2131361807;

        public static final int wdj_ad_screen_shot_container = 2131361803;

        public static final int wdj_ad_size = 2131361799;

        public static final int wdj_ad_sub_title = 2131361794;

        public static final int wdj_ad_title = 2131361793;

        public static final int webView = 2131362435;

        public static final int webView1 = 2131362085;

        public static final int web_layout = 2131362169;

        public static final int ysdk_msg_box_tips_button = 2131362003;

        public static final int ysdk_msg_box_tips_icon = 2131362001;

        public static final int ysdk_msg_box_tips_msg = 2131362004;

        public static final int ysdk_msg_box_tips_title = 2131362002;

        public static final int yyb_logo = 2131361959;
    }

    public static final class integer {

        public static final int tt_video_progress_max = 2131558400;
    }

    public static final class layout {

        public static final int activity_splash = 2130968633;

        public static final int activity_static_page = 2130968576;

        public static final int appdownloader_notification_layout = 2130968634;

        public static final int com_facebook_activity_layout = 2130968635;

        public static final int com_facebook_login_fragment = 2130968636;

        public static final int com_facebook_tooltip_bubble = 2130968637;

        public static final int com_tencent_ysdk_ad = 2130968638;

        public static final int com_tencent_ysdk_auth_result_dialog = 2130968639;

        public static final int com_tencent_ysdk_fuscreenpic_image = 2130968640;

        public static final int com_tencent_ysdk_icon_errerpage = 2130968641;

        public static final int com_tencent_ysdk_icon_float_menu_view = 2130968642;

        public static final int com_tencent_ysdk_icon_floatmenu_bg = 2130968643;

        public static final int com_tencent_ysdk_icon_force_pop_view = 2130968644;

        public static final int com_tencent_ysdk_icon_icon_view = 2130968645;

        public static final int com_tencent_ysdk_icon_item_view = 2130968646;

        public static final int com_tencent_ysdk_icon_sample = 2130968647;

        public static final int com_tencent_ysdk_icon_window_result_layout = 2130968648;

        public static final int com_tencent_ysdk_msgbox_popwindow_view = 2130968649;

        public static final int com_tencent_ysdk_msgbox_tips_view = 2130968650;

        public static final int com_tencent_ysdk_qr = 2130968651;

        public static final int com_tencent_ysdk_real_name_dialog = 2130968652;

        public static final int com_tencent_ysdk_real_name_main = 2130968653;

        public static final int com_tencent_ysdk_real_name_webview_dialog = 2130968654;

        public static final int com_tencent_ysdk_share_panel_view = 2130968655;

        public static final int com_tencent_ysdk_share_panel_view_land = 2130968656;

        public static final int con_tencent_ysdk_fullscreenpic_view = 2130968657;

        public static final int egame_sdk_fee_layout = 2130968658;

        public static final int expandable_chooser_row = 2130968577;

        public static final int expandable_multiple_chooser_row = 2130968578;

        public static final int ipeak_ad = 2130968659;

        public static final int ipeak_banner = 2130968660;

        public static final int ipeak_full_ad = 2130968661;

        public static final int ipeak_no_recommend = 2130968579;

        public static final int ipeak_recommend_l = 2130968580;

        public static final int ipeak_recommend_p = 2130968581;

        public static final int ipeak_text_ad = 2130968662;

        public static final int ipeak_web_ad = 2130968663;

        public static final int keng_activity_splash = 2130968582;

        public static final int keng_checkbuy_listview = 2130968583;

        public static final int keng_checkbuy_listview_item = 2130968584;

        public static final int keng_checkbuy_listview_vertical = 2130968585;

        public static final int keng_dex2_loading = 2130968586;

        public static final int keng_exit_activity = 2130968587;

        public static final int keng_guide = 2130968588;

        public static final int keng_guide_v = 2130968589;

        public static final int keng_pay_activity = 2130968590;

        public static final int keng_start_full_ad = 2130968591;

        public static final int keng_start_game_message = 2130968592;

        public static final int keng_vector_activity_web = 2130968593;

        public static final int kengsdk_toast = 2130968594;

        public static final int l_what_new_eight = 2130968595;

        public static final int l_what_new_eleven = 2130968596;

        public static final int l_what_new_fifteen = 2130968597;

        public static final int l_what_new_five = 2130968598;

        public static final int l_what_new_four = 2130968599;

        public static final int l_what_new_fourteen = 2130968600;

        public static final int l_what_new_nine = 2130968601;

        public static final int l_what_new_one = 2130968602;

        public static final int l_what_new_seven = 2130968603;

        public static final int l_what_new_six = 2130968604;

        public static final int l_what_new_ten = 2130968605;

        public static final int l_what_new_thirteen = 2130968606;

        public static final int l_what_new_three = 2130968607;

        public static final int l_what_new_twelve = 2130968608;

        public static final int l_what_new_two = 2130968609;

        public static final int leto_action_sheet_dialog = 2130968664;

        public static final int leto_ad_layout_video = 2130968665;

        public static final int leto_input_bar = 2130968666;

        public static final int leto_loading_dialog = 2130968667;

        public static final int leto_loading_indicator = 2130968668;

        public static final int leto_main_activity = 2130968669;

        public static final int leto_main_layout_operate = 2130968670;

        public static final int leto_main_menu = 2130968671;

        public static final int leto_minigame_activity_gamebox_collection10 = 2130968672;

        public static final int leto_minigame_activity_minigame = 2130968673;

        public static final int leto_minigame_game_more_list = 2130968674;

        public static final int leto_minigame_gamebox_item_game = 2130968675;

        public static final int leto_minigame_include_common_header = 2130968676;

        public static final int leto_minigame_include_progress_button_layout = 2130968677;

        public static final int leto_minigame_item_game_banner = 2130968678;

        public static final int leto_minigame_item_game_grid = 2130968679;

        public static final int leto_minigame_item_game_list = 2130968680;

        public static final int leto_minigame_layout_gamebox_10 = 2130968681;

        public static final int leto_minigame_more_activity = 2130968682;

        public static final int leto_minigame_more_include_progress_button_layout = 2130968683;

        public static final int leto_minigame_sdk_dialog_loading = 2130968684;

        public static final int leto_modal_dialog = 2130968685;

        public static final int leto_page = 2130968686;

        public static final int leto_picker_activity_photo_pager = 2130968687;

        public static final int leto_picker_activity_photo_picker = 2130968688;

        public static final int leto_picker_fragment_photo_picker = 2130968689;

        public static final int leto_picker_item_directory = 2130968690;

        public static final int leto_picker_item_photo = 2130968691;

        public static final int leto_picker_picker_fragment_image_pager = 2130968692;

        public static final int leto_picker_picker_item_pager = 2130968693;

        public static final int leto_picker_toolbar = 2130968694;

        public static final int leto_scancode_activity = 2130968695;

        public static final int leto_sdk_dialog_exit = 2130968696;

        public static final int leto_sdk_dialog_login = 2130968697;

        public static final int leto_share_dialog_platform = 2130968698;

        public static final int leto_tab_item = 2130968699;

        public static final int leto_toast_view = 2130968700;

        public static final int loading_alert = 2130968701;

        public static final int main = 2130968610;

        public static final int messenger_button_send_blue_large = 2130968702;

        public static final int messenger_button_send_blue_round = 2130968703;

        public static final int messenger_button_send_blue_small = 2130968704;

        public static final int messenger_button_send_white_large = 2130968705;

        public static final int messenger_button_send_white_round = 2130968706;

        public static final int messenger_button_send_white_small = 2130968707;

        public static final int mgc_banner = 2130968708;

        public static final int mgc_sdk_activity_float_web = 2130968709;

        public static final int mgc_sdk_activity_login = 2130968710;

        public static final int mgc_sdk_activity_web_pay = 2130968711;

        public static final int mgc_sdk_include_fast_login = 2130968712;

        public static final int mgc_sdk_include_login_merge = 2130968713;

        public static final int mgc_sdk_title_bar = 2130968714;

        public static final int mintegral_interstitial_activity = 2130968715;

        public static final int mintegral_jscommon_authoritylayout = 2130968716;

        public static final int mintegral_playercommon_player_view = 2130968717;

        public static final int mintegral_reward_activity_video_templete = 2130968718;

        public static final int mintegral_reward_clickable_cta = 2130968719;

        public static final int mintegral_reward_endcard_h5 = 2130968720;

        public static final int mintegral_reward_endcard_native_hor = 2130968721;

        public static final int mintegral_reward_endcard_native_land = 2130968722;

        public static final int mintegral_reward_endcard_vast = 2130968723;

        public static final int mintegral_reward_videoview_item = 2130968724;

        public static final int multiple_file_selection_panel = 2130968611;

        public static final int research_activity = 2130968612;

        public static final int shake_umeng_socialize_scrshot_snapshot = 2130968725;

        public static final int shake_umeng_socialize_share_dlg = 2130968726;

        public static final int ssl_certificate_warning = 2130968613;

        public static final int tips_ipeak_ad = 2130968727;

        public static final int tt_activity_rewardvideo = 2130968728;

        public static final int tt_activity_ttlandingpage = 2130968729;

        public static final int tt_activity_videolandingpage = 2130968730;

        public static final int tt_browser_download_layout = 2130968731;

        public static final int tt_browser_titlebar = 2130968732;

        public static final int tt_browser_titlebar_for_dark = 2130968733;

        public static final int tt_dialog_listview_item = 2130968734;

        public static final int tt_dislike_dialog_layout = 2130968735;

        public static final int tt_insert_ad_layout = 2130968736;

        public static final int tt_native_video_ad_view = 2130968737;

        public static final int tt_splash_view = 2130968738;

        public static final int tt_video_play_layout_for_live = 2130968739;

        public static final int tt_video_traffic_tip = 2130968740;

        public static final int umeng_bak_at_list = 2130968741;

        public static final int umeng_bak_at_list_item = 2130968742;

        public static final int umeng_bak_platform_item_simple = 2130968743;

        public static final int umeng_bak_platform_selector_dialog = 2130968744;

        public static final int umeng_socialize_actionbar = 2130968745;

        public static final int umeng_socialize_at_item = 2130968746;

        public static final int umeng_socialize_at_overlay = 2130968747;

        public static final int umeng_socialize_at_view = 2130968748;

        public static final int umeng_socialize_base_alert_dialog = 2130968749;

        public static final int umeng_socialize_base_alert_dialog_button = 2130968750;

        public static final int umeng_socialize_bind_select_dialog = 2130968751;

        public static final int umeng_socialize_comment_content = 2130968752;

        public static final int umeng_socialize_comment_detail = 2130968753;

        public static final int umeng_socialize_comment_detail_nomap = 2130968754;

        public static final int umeng_socialize_comment_item = 2130968755;

        public static final int umeng_socialize_comment_more = 2130968756;

        public static final int umeng_socialize_comment_view = 2130968757;

        public static final int umeng_socialize_composer_header = 2130968758;

        public static final int umeng_socialize_facebook_login_activity_layout = 2130968759;

        public static final int umeng_socialize_failed_load_page = 2130968760;

        public static final int umeng_socialize_full_alert_dialog = 2130968761;

        public static final int umeng_socialize_full_alert_dialog_item = 2130968762;

        public static final int umeng_socialize_full_curtain = 2130968763;

        public static final int umeng_socialize_oauth_dialog = 2130968764;

        public static final int umeng_socialize_post_comment = 2130968765;

        public static final int umeng_socialize_post_comment_platform = 2130968766;

        public static final int umeng_socialize_post_share = 2130968767;

        public static final int umeng_socialize_pull_to_refresh_header = 2130968768;

        public static final int umeng_socialize_shareboard_item = 2130968769;

        public static final int umeng_socialize_simple_spinner_item = 2130968770;

        public static final int umeng_socialize_titile_bar = 2130968771;

        public static final int umeng_socialize_titile_bar_comment = 2130968772;

        public static final int umeng_socialize_ucenter = 2130968773;

        public static final int umeng_socialize_ucenter_platform_item = 2130968774;

        public static final int unipay_layout_activity_web = 2130968775;

        public static final int unipay_layout_activity_web_x5 = 2130968776;

        public static final int unipay_layout_loadding = 2130968777;

        public static final int uniplay_notify_layout = 2130968778;

        public static final int uniplay_notify_text_layout = 2130968779;

        public static final int vector_activity_exchange = 2130968614;

        public static final int vector_activity_exchange_loading = 2130968615;

        public static final int video_activity = 2130968616;

        public static final int video_show = 2130968617;

        public static final int what_new_eight = 2130968618;

        public static final int what_new_eleven = 2130968619;

        public static final int what_new_fifteen = 2130968620;

        public static final int what_new_five = 2130968621;

        public static final int what_new_four = 2130968622;

        public static final int what_new_fourteen = 2130968623;

        public static final int what_new_nine = 2130968624;

        public static final int what_new_one = 2130968625;

        public static final int what_new_seven = 2130968626;

        public static final int what_new_six = 2130968627;

        public static final int what_new_ten = 2130968628;

        public static final int what_new_thirteen = 2130968629;

        public static final int what_new_three = 2130968630;

        public static final int what_new_twelve = 2130968631;

        public static final int what_new_two = 2130968632;
    }

    public static final class menu {

        public static final int leto_picker_menu_picker = 2131689472;

        public static final int leto_picker_menu_preview = 2131689473;
    }

    public static final class mipmap {

        public static final int icon = 2130903040;

        public static final int icon_keng = 2130903041;
    }

    public static final class raw {

        public static final int adobelogo = 2131165184;

        public static final int beep = 2131165193;

        public static final int debugger = 2131165185;

        public static final int debuginfo = 2131165186;

        public static final int icon = 2131165187;

        public static final int mms_cfg = 2131165188;

        public static final int rgba8888 = 2131165189;

        public static final int shake_sound = 2131165194;

        public static final int ss_cfg = 2131165190;

        public static final int ss_sgn = 2131165191;

        public static final int startga = 2131165192;
    }

    public static final class string {

        public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO = 2131427369;

        public static final int IDA_APP_UNABLE_LISTEN_ERROR = 2131427367;

        public static final int IDA_APP_WAITING_DEBUGGER_TITLE = 2131427366;

        public static final int IDA_APP_WAITING_DEBUGGER_WARNING = 2131427368;

        public static final int IDA_CERTIFICATE_DETAILS = 2131427403;

        public static final int IDA_CURL_INTERFACE_ALLSESS = 2131427397;

        public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 2131427402;

        public static final int IDA_CURL_INTERFACE_CNAME_MSG = 2131427400;

        public static final int IDA_CURL_INTERFACE_NOSESS = 2131427394;

        public static final int IDA_CURL_INTERFACE_OK = 2131427395;

        public static final int IDA_CURL_INTERFACE_SERVER = 2131427398;

        public static final int IDA_CURL_INTERFACE_THISSESS = 2131427393;

        public static final int IDA_CURL_INTERFACE_TRUSTSER = 2131427399;

        public static final int IDA_CURL_INTERFACE_UNVERSER_2 = 2131427396;

        public static final int IDA_CURL_INTERFACE_VIEW_CERT = 2131427401;

        public static final int IDA_CURL_SSL_SECURITY_WARNING = 2131427392;

        public static final int action_settings = 2131427574;

        public static final int app_name = 2131427365;

        public static final int app_version = 2131427370;

        public static final int app_wall_action_bar_title = 2131427340;

        public static final int appdownloader_button_cancel_download = 2131427664;

        public static final int appdownloader_button_queue_for_wifi = 2131427663;

        public static final int appdownloader_button_start_now = 2131427662;

        public static final int appdownloader_download_percent = 2131427661;

        public static final int appdownloader_download_remaining = 2131427660;

        public static final int appdownloader_download_unknown_title = 2131427659;

        public static final int appdownloader_duration_hours = 2131427658;

        public static final int appdownloader_duration_minutes = 2131427657;

        public static final int appdownloader_duration_seconds = 2131427656;

        public static final int appdownloader_label_cancel = 2131427655;

        public static final int appdownloader_label_ok = 2131427654;

        public static final int appdownloader_notification_download = 2131427653;

        public static final int appdownloader_notification_download_complete = 2131427652;

        public static final int appdownloader_notification_download_complete_open = 2131427651;

        public static final int appdownloader_notification_download_delete = 2131427650;

        public static final int appdownloader_notification_download_failed = 2131427649;

        public static final int appdownloader_notification_download_install = 2131427648;

        public static final int appdownloader_notification_download_open = 2131427647;

        public static final int appdownloader_notification_download_pause = 2131427646;

        public static final int appdownloader_notification_download_restart = 2131427645;

        public static final int appdownloader_notification_download_resume = 2131427644;

        public static final int appdownloader_notification_download_space_failed = 2131427643;

        public static final int appdownloader_notification_downloading = 2131427642;

        public static final int appdownloader_notification_need_wifi_for_size = 2131427641;

        public static final int appdownloader_notification_paused_in_background = 2131427640;

        public static final int appdownloader_tip = 2131427639;

        public static final int appdownloader_wifi_recommended_body = 2131427638;

        public static final int appdownloader_wifi_recommended_title = 2131427637;

        public static final int appdownloader_wifi_required_body = 2131427636;

        public static final int appdownloader_wifi_required_title = 2131427635;

        public static final int application_name = 2131427359;

        public static final int audio_files = 2131427376;

        public static final int button_cancel = 2131427361;

        public static final int button_continue = 2131427362;

        public static final int button_exit = 2131427372;

        public static final int button_install = 2131427371;

        public static final int button_install_air_from_playstore = 2131427390;

        public static final int button_no = 2131427364;

        public static final int button_ok = 2131427379;

        public static final int button_yes = 2131427363;

        public static final int cancel = 2131427330;

        public static final int chanage_game_play = 2131427345;

        public static final int com_facebook_dialogloginactivity_ok_button = 2131427499;

        public static final int com_facebook_image_download_unknown_error = 2131427506;

        public static final int com_facebook_internet_permission_error_message = 2131427508;

        public static final int com_facebook_internet_permission_error_title = 2131427509;

        public static final int com_facebook_like_button_liked = 2131427518;

        public static final int com_facebook_like_button_not_liked = 2131427519;

        public static final int com_facebook_loading = 2131427510;

        public static final int com_facebook_loginview_cancel_action = 2131427511;

        public static final int com_facebook_loginview_log_in_button = 2131427516;

        public static final int com_facebook_loginview_log_in_button_long = 2131427515;

        public static final int com_facebook_loginview_log_out_action = 2131427512;

        public static final int com_facebook_loginview_log_out_button = 2131427517;

        public static final int com_facebook_loginview_logged_in_as = 2131427514;

        public static final int com_facebook_loginview_logged_in_using_facebook = 2131427513;

        public static final int com_facebook_requesterror_password_changed = 2131427498;

        public static final int com_facebook_requesterror_permissions = 2131427496;

        public static final int com_facebook_requesterror_reconnect = 2131427497;

        public static final int com_facebook_send_button_text = 2131427504;

        public static final int com_facebook_share_button_text = 2131427505;

        public static final int com_facebook_tooltip_default = 2131427507;

        public static final int com_tencent_ysdk_real_name_agreement = 2131427573;

        public static final int com_tencent_ysdk_real_name_agreement_ok = 2131427572;

        public static final int com_tencent_ysdk_real_name_agreement_tips = 2131427571;

        public static final int com_tencent_ysdk_real_name_agreement_url = 2131427570;

        public static final int com_tencent_ysdk_real_name_back = 2131427569;

        public static final int com_tencent_ysdk_real_name_commit = 2131427568;

        public static final int com_tencent_ysdk_real_name_commit_progress_msg = 2131427567;

        public static final int com_tencent_ysdk_real_name_des1 = 2131427566;

        public static final int com_tencent_ysdk_real_name_des1_qq_str = 2131427565;

        public static final int com_tencent_ysdk_real_name_des1_wx_str = 2131427564;

        public static final int com_tencent_ysdk_real_name_des2 = 2131427563;

        public static final int com_tencent_ysdk_real_name_dialog_webview_title = 2131427562;

        public static final int com_tencent_ysdk_real_name_fail = 2131427561;

        public static final int com_tencent_ysdk_real_name_fail_count_limit = 2131427560;

        public static final int com_tencent_ysdk_real_name_fail_invalid_birth = 2131427559;

        public static final int com_tencent_ysdk_real_name_fail_invalid_id = 2131427558;

        public static final int com_tencent_ysdk_real_name_fail_invalid_name = 2131427557;

        public static final int com_tencent_ysdk_real_name_fail_invalid_para = 2131427556;

        public static final int com_tencent_ysdk_real_name_fail_reg_already = 2131427555;

        public static final int com_tencent_ysdk_real_name_fail_server_error = 2131427554;

        public static final int com_tencent_ysdk_real_name_identity_num = 2131427553;

        public static final int com_tencent_ysdk_real_name_identity_type = 2131427552;

        public static final int com_tencent_ysdk_real_name_login = 2131427551;

        public static final int com_tencent_ysdk_real_name_name = 2131427550;

        public static final int com_tencent_ysdk_real_name_qq = 2131427549;

        public static final int com_tencent_ysdk_real_name_success = 2131427548;

        public static final int com_tencent_ysdk_real_name_success_des = 2131427547;

        public static final int com_tencent_ysdk_real_name_title = 2131427546;

        public static final int com_tencent_ysdk_real_name_tryagain = 2131427545;

        public static final int confirm = 2131427535;

        public static final int debug_button = 2131427329;

        public static final int disconnected_setting = 2131427544;

        public static final int do_android_apk = 2131427351;

        public static final int down_app_toast_msg = 2131427670;

        public static final int down_failed_msg = 2131427667;

        public static final int down_finished_msg = 2131427668;

        public static final int down_londing_msg = 2131427669;

        public static final int down_pregress_msg = 2131427666;

        public static final int download_failed = 2131427333;

        public static final int download_failed_toast = 2131427334;

        public static final int downloading = 2131427332;

        public static final int empty_file_list = 2131427380;

        public static final int error_title = 2131427543;

        public static final int error_word = 2131427542;

        public static final int exchanage_loading = 2131427341;

        public static final int exchanage_no = 2131427343;

        public static final int exchanage_yes = 2131427342;

        public static final int exit_game = 2131427344;

        public static final int file_download = 2131427374;

        public static final int file_save_as = 2131427373;

        public static final int file_upload = 2131427375;

        public static final int flash_browser_plugin = 2131427360;

        public static final int flickr_content = 2131427493;

        public static final int flickr_no_client = 2131427494;

        public static final int flickr_no_content = 2131427492;

        public static final int flickr_showword = 2131427495;

        public static final int floating_window_result_release_memory_tips = 2131427541;

        public static final int force_pop_view_content = 2131427540;

        public static final int force_pop_view_title = 2131427539;

        public static final int foursquare_content = 2131427489;

        public static final int foursquare_no_client = 2131427490;

        public static final int foursquare_showword = 2131427491;

        public static final int gold_pkg = 2131427352;

        public static final int hello_world = 2131427538;

        public static final int image_files = 2131427377;

        public static final int install = 2131427328;

        public static final int install_format = 2131427335;

        public static final int installed = 2131427331;

        public static final int kakao_content = 2131427486;

        public static final int kakao_no_client = 2131427487;

        public static final int kakao_no_content = 2131427485;

        public static final int kakao_showword = 2131427488;

        public static final int leto_app_name = 2131427536;

        public static final int leto_minigame_clear_cache = 2131427533;

        public static final int leto_more_game = 2131427534;

        public static final int leto_picker_all_image = 2131427522;

        public static final int leto_picker_cancel = 2131427523;

        public static final int leto_picker_confirm_to_delete = 2131427525;

        public static final int leto_picker_delete = 2131427531;

        public static final int leto_picker_deleted_a_photo = 2131427526;

        public static final int leto_picker_done = 2131427530;

        public static final int leto_picker_done_with_count = 2131427529;

        public static final int leto_picker_image_count = 2131427520;

        public static final int leto_picker_image_index = 2131427528;

        public static final int leto_picker_over_max_count_tips = 2131427521;

        public static final int leto_picker_title = 2131427532;

        public static final int leto_picker_undo = 2131427527;

        public static final int leto_picker_yes = 2131427524;

        public static final int line_content = 2131427479;

        public static final int line_no_client = 2131427480;

        public static final int line_no_content = 2131427478;

        public static final int line_showword = 2131427481;

        public static final int linkedin_content = 2131427475;

        public static final int linkedin_no_client = 2131427476;

        public static final int linkedin_showword = 2131427477;

        public static final int list_view_jiage = 2131427355;

        public static final int list_view_ms = 2131427356;

        public static final int list_view_order = 2131427358;

        public static final int list_view_time = 2131427357;

        public static final int list_view_title = 2131427354;

        public static final int message_pay = 2131427347;

        public static final int message_text = 2131427537;

        public static final int messenger_send_button_text = 2131427503;

        public static final int mintegral_reward_appdesc = 2131427578;

        public static final int mintegral_reward_apptitle = 2131427579;

        public static final int mintegral_reward_clickable_cta_btntext = 2131427575;

        public static final int mintegral_reward_endcard_ad = 2131427580;

        public static final int mintegral_reward_endcard_vast_notice = 2131427576;

        public static final int mintegral_reward_install = 2131427577;

        public static final int notification_touch_to_retry = 2131427337;

        public static final int notification_waiting_for_download = 2131427336;

        public static final int out_time_is = 2131427349;

        public static final int pc_dialog_cancel_msg = 2131427674;

        public static final int pc_dialog_ok_msg = 2131427673;

        public static final int pc_dialog_video_close_msg = 2131427675;

        public static final int pc_toast_cannot_network_msg = 2131427671;

        public static final int pc_toast_no_network_msg = 2131427672;

        public static final int pc_video_close_msg = 2131427678;

        public static final int pc_video_details_msg = 2131427677;

        public static final int pc_video_down_time_msg = 2131427676;

        public static final int pocket_content = 2131427472;

        public static final int pocket_no_client = 2131427473;

        public static final int pocket_showword = 2131427474;

        public static final int pull_to_refresh_pull_label = 2131427502;

        public static final int pull_to_refresh_refreshing_label = 2131427500;

        public static final int pull_to_refresh_release_label = 2131427501;

        public static final int pull_to_refresh_tap_label = 2131427471;

        public static final int select_your_pay = 2131427348;

        public static final int skip_text = 2131427350;

        public static final int start_download = 2131427338;

        public static final int text_air_missing_header = 2131427388;

        public static final int text_air_missing_text = 2131427389;

        public static final int text_dont_show_again = 2131427391;

        public static final int text_gamepreview_loading = 2131427385;

        public static final int text_gamepreview_loading_error = 2131427386;

        public static final int text_install_gamepreview_app = 2131427387;

        public static final int text_install_runtime = 2131427383;

        public static final int text_runtime_on_external_storage = 2131427384;

        public static final int text_runtime_required = 2131427382;

        public static final int title_adobe_air = 2131427381;

        public static final int tt_00_00 = 2131427634;

        public static final int tt_ad = 2131427633;

        public static final int tt_app_name = 2131427632;

        public static final int tt_auto_play_cancel_text = 2131427631;

        public static final int tt_cancel = 2131427630;

        public static final int tt_comment_num = 2131427629;

        public static final int tt_comment_score = 2131427628;

        public static final int tt_confirm_download = 2131427627;

        public static final int tt_confirm_download_have_app_name = 2131427626;

        public static final int tt_dislike_header_tv_title = 2131427625;

        public static final int tt_full_screen_skip_tx = 2131427624;

        public static final int tt_label_cancel = 2131427623;

        public static final int tt_label_ok = 2131427622;

        public static final int tt_no_network = 2131427621;

        public static final int tt_permission_denied = 2131427620;

        public static final int tt_request_permission_descript_external_storage = 2131427619;

        public static final int tt_request_permission_descript_location = 2131427618;

        public static final int tt_request_permission_descript_read_phone_state = 2131427617;

        public static final int tt_splash_skip_tv = 2131427616;

        public static final int tt_tip = 2131427615;

        public static final int tt_unlike = 2131427614;

        public static final int tt_video_bytesize = 2131427613;

        public static final int tt_video_bytesize_M = 2131427612;

        public static final int tt_video_bytesize_MB = 2131427611;

        public static final int tt_video_continue_play = 2131427610;

        public static final int tt_video_dial_phone = 2131427609;

        public static final int tt_video_download_apk = 2131427608;

        public static final int tt_video_mobile_go_detail = 2131427607;

        public static final int tt_video_retry_des = 2131427606;

        public static final int tt_video_without_wifi_tips = 2131427605;

        public static final int tt_web_title_default = 2131427604;

        public static final int tt_will_play = 2131427603;

        public static final int ttdownloader_app_confirm = 2131427602;

        public static final int ttdownloader_back_dialog_cancel_install = 2131427601;

        public static final int ttdownloader_back_dialog_confirm_title = 2131427600;

        public static final int ttdownloader_back_dialog_default_app_name = 2131427599;

        public static final int ttdownloader_back_dialog_exit = 2131427598;

        public static final int ttdownloader_back_dialog_install = 2131427597;

        public static final int ttdownloader_back_dialog_message = 2131427596;

        public static final int ttdownloader_back_dialog_title = 2131427595;

        public static final int ttdownloader_cancel = 2131427594;

        public static final int ttdownloader_confirm = 2131427593;

        public static final int ttdownloader_delay_download_toast = 2131427592;

        public static final int ttdownloader_landing_page_toast_file_manager = 2131427591;

        public static final int ttdownloader_landing_page_toast_mine = 2131427590;

        public static final int ttdownloader_manage_toast = 2131427589;

        public static final int ttdownloader_open = 2131427588;

        public static final int ttdownloader_open_app_dialog_default_app_name = 2131427587;

        public static final int ttdownloader_open_app_dialog_message = 2131427586;

        public static final int ttdownloader_open_app_dialog_title = 2131427585;

        public static final int ttdownloader_open_app_failed_toast = 2131427584;

        public static final int ttdownloader_open_third_app_denied = 2131427583;

        public static final int ttdownloader_permission_denied = 2131427582;

        public static final int ttdownloader_toast_app = 2131427581;

        public static final int tumblr_content = 2131427413;

        public static final int tumblr_no_client = 2131427414;

        public static final int tumblr_no_content = 2131427412;

        public static final int tumblr_showword = 2131427415;

        public static final int umeng_example_home_btn_plus = 2131427422;

        public static final int umeng_socialize_back = 2131427467;

        public static final int umeng_socialize_cancel_btn_str = 2131427419;

        public static final int umeng_socialize_comment = 2131427469;

        public static final int umeng_socialize_comment_detail = 2131427468;

        public static final int umeng_socialize_content_hint = 2131427420;

        public static final int umeng_socialize_friends = 2131427465;

        public static final int umeng_socialize_img_des = 2131427417;

        public static final int umeng_socialize_laiwang_default_content = 2131427482;

        public static final int umeng_socialize_login = 2131427454;

        public static final int umeng_socialize_login_qq = 2131427455;

        public static final int umeng_socialize_msg_hor = 2131427459;

        public static final int umeng_socialize_msg_min = 2131427460;

        public static final int umeng_socialize_msg_sec = 2131427461;

        public static final int umeng_socialize_near_At = 2131427466;

        public static final int umeng_socialize_network_break_alert = 2131427470;

        public static final int umeng_socialize_send = 2131427464;

        public static final int umeng_socialize_send_btn_str = 2131427418;

        public static final int umeng_socialize_share = 2131427416;

        public static final int umeng_socialize_share_content = 2131427456;

        public static final int umeng_socialize_text_add_custom_platform = 2131427423;

        public static final int umeng_socialize_text_authorize = 2131427452;

        public static final int umeng_socialize_text_choose_account = 2131427453;

        public static final int umeng_socialize_text_comment_hint = 2131427448;

        public static final int umeng_socialize_text_douban_key = 2131427426;

        public static final int umeng_socialize_text_friend_list = 2131427447;

        public static final int umeng_socialize_text_laiwang_dynamic_key = 2131427483;

        public static final int umeng_socialize_text_laiwang_key = 2131427484;

        public static final int umeng_socialize_text_loading_message = 2131427432;

        public static final int umeng_socialize_text_login_fail = 2131427449;

        public static final int umeng_socialize_text_qq_key = 2131427429;

        public static final int umeng_socialize_text_qq_zone_key = 2131427428;

        public static final int umeng_socialize_text_renren_key = 2131427427;

        public static final int umeng_socialize_text_sina_key = 2131427430;

        public static final int umeng_socialize_text_tencent_key = 2131427431;

        public static final int umeng_socialize_text_tencent_no_connection = 2131427445;

        public static final int umeng_socialize_text_tencent_no_install = 2131427442;

        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131427444;

        public static final int umeng_socialize_text_tencent_version_no_match = 2131427443;

        public static final int umeng_socialize_text_ucenter = 2131427450;

        public static final int umeng_socialize_text_unauthorize = 2131427451;

        public static final int umeng_socialize_text_visitor = 2131427446;

        public static final int umeng_socialize_text_waitting = 2131427441;

        public static final int umeng_socialize_text_waitting_message = 2131427433;

        public static final int umeng_socialize_text_waitting_qq = 2131427436;

        public static final int umeng_socialize_text_waitting_qzone = 2131427435;

        public static final int umeng_socialize_text_waitting_redirect = 2131427434;

        public static final int umeng_socialize_text_waitting_share = 2131427421;

        public static final int umeng_socialize_text_waitting_weixin = 2131427440;

        public static final int umeng_socialize_text_waitting_weixin_circle = 2131427439;

        public static final int umeng_socialize_text_waitting_yixin = 2131427438;

        public static final int umeng_socialize_text_waitting_yixin_circle = 2131427437;

        public static final int umeng_socialize_text_weixin_circle_key = 2131427424;

        public static final int umeng_socialize_text_weixin_key = 2131427425;

        public static final int umeng_socialize_tip_blacklist = 2131427463;

        public static final int umeng_socialize_tip_loginfailed = 2131427462;

        public static final int umeng_socialize_ucenter_login_title_guide = 2131427458;

        public static final int umeng_socialize_ucenter_login_title_platform = 2131427457;

        public static final int video_files = 2131427378;

        public static final int video_skip = 2131427353;

        public static final int wait_wifi = 2131427339;

        public static final int web_pay = 2131427346;

        public static final int web_reload_msg = 2131427665;

        public static final int whatsapp_content = 2131427409;

        public static final int whatsapp_no_client = 2131427410;

        public static final int whatsapp_no_content = 2131427408;

        public static final int whatsapp_showword = 2131427411;

        public static final int ynote_content = 2131427405;

        public static final int ynote_no_client = 2131427406;

        public static final int ynote_no_content = 2131427404;

        public static final int ynote_showword = 2131427407;
    }

    public static final class style {

        public static final int AppBaseTheme = 2131492915;

        public static final int AppDownloader_NotificationText = 2131492933;

        public static final int AppDownloader_NotificationTitle = 2131492932;

        public static final int AppTheme = 2131492920;

        public static final int Dialog_Fullscreen = 2131492919;

        public static final int IpeakAd_Transparent = 2131492921;

        public static final int LetoCustomDialog = 2131492912;

        public static final int LetoModalDialog = 2131492913;

        public static final int LetoTransparentDialog = 2131492914;

        public static final int MessengerButton = 2131492899;

        public static final int MessengerButtonText = 2131492892;

        public static final int MessengerButtonText_Blue = 2131492891;

        public static final int MessengerButtonText_Blue_Large = 2131492890;

        public static final int MessengerButtonText_Blue_Small = 2131492889;

        public static final int MessengerButtonText_White = 2131492888;

        public static final int MessengerButtonText_White_Large = 2131492887;

        public static final int MessengerButtonText_White_Small = 2131492886;

        public static final int MessengerButton_Blue = 2131492898;

        public static final int MessengerButton_Blue_Large = 2131492897;

        public static final int MessengerButton_Blue_Small = 2131492896;

        public static final int MessengerButton_White = 2131492895;

        public static final int MessengerButton_White_Large = 2131492894;

        public static final int MessengerButton_White_Small = 2131492893;

        public static final int Notitle_Fullscreen = 2131492881;

        public static final int Theme_Dialog_TTDownload = 2131492931;

        public static final int Theme_Dialog_TTDownloadOld = 2131492930;

        public static final int Theme_NoShadow = 2131492867;

        public static final int Theme_UMDefault = 2131492871;

        public static final int Theme_UMDialog = 2131492872;

        public static final int activityAnimation = 2131492866;

        public static final int appdownloader_detail_download_progress_bar = 2131492929;

        public static final int appdownloader_progress_bar = 2131492928;

        public static final int com_facebook_button = 2131492905;

        public static final int com_facebook_button_like = 2131492904;

        public static final int com_facebook_button_send = 2131492901;

        public static final int com_facebook_button_share = 2131492900;

        public static final int com_facebook_loginview_default_style = 2131492903;

        public static final int com_facebook_loginview_silver_style = 2131492902;

        public static final int com_tencent_ysdk_dialog_theme = 2131492918;

        public static final int dialogAnimation = 2131492911;

        public static final int kengsdk_android_p = 2131492864;

        public static final int kengsdk_android_p_translucent = 2131492865;

        public static final int lan_DialogWindowAnim = 2131492884;

        public static final int mgc_sdk_AppTheme = 2131492910;

        public static final int mgc_sdk_FullscreenTheme = 2131492907;

        public static final int mgc_sdk_customDialog = 2131492908;

        public static final int mgc_sdk_dialog_bg_style = 2131492909;

        public static final int notitleDialog = 2131492882;

        public static final int scrshot_dlg_style = 2131492885;

        public static final int snapshotDialogWindowAnim = 2131492883;

        public static final int tooltip_bubble_text = 2131492906;

        public static final int tt_Widget_ProgressBar_Horizontal = 2131492927;

        public static final int tt_back_view = 2131492926;

        public static final int tt_dislikeDialog = 2131492925;

        public static final int tt_dislikeDialogAnimation = 2131492924;

        public static final int tt_ss_popup_toast_anim = 2131492923;

        public static final int tt_wg_insert_dialog = 2131492922;

        public static final int umeng_socialize_action_bar_item_im = 2131492879;

        public static final int umeng_socialize_action_bar_item_tv = 2131492878;

        public static final int umeng_socialize_action_bar_itemlayout = 2131492880;

        public static final int umeng_socialize_dialog_anim_fade = 2131492874;

        public static final int umeng_socialize_dialog_animations = 2131492875;

        public static final int umeng_socialize_divider = 2131492870;

        public static final int umeng_socialize_edit_padding = 2131492868;

        public static final int umeng_socialize_list_item = 2131492869;

        public static final int umeng_socialize_popup_dialog = 2131492876;

        public static final int umeng_socialize_popup_dialog_anim = 2131492877;

        public static final int umeng_socialize_shareboard_animation = 2131492873;

        public static final int unipay_text = 2131492917;

        public static final int unipay_toast = 2131492916;
    }

    public static final class xml {

        public static final int file_paths = 2131099650;

        public static final int gdt_file_path = 2131099651;

        public static final int kengsdk_file_paths = 2131099648;

        public static final int leto_file_path = 2131099652;

        public static final int provider_paths = 2131099649;

        public static final int uniplay_file_path = 2131099653;
    }

    public static final class styleable {

        public static final int Banner_banner_default_image = 13;

        public static final int Banner_banner_layout = 12;

        public static final int Banner_delay_time = 0;

        public static final int Banner_image_scale_type = 14;

        public static final int Banner_indicator_drawable_selected = 10;

        public static final int Banner_indicator_drawable_unselected = 11;

        public static final int Banner_indicator_height = 8;

        public static final int Banner_indicator_margin = 9;

        public static final int Banner_indicator_width = 7;

        public static final int Banner_is_auto_play = 2;

        public static final int Banner_scroll_time = 1;

        public static final int Banner_title_background = 3;

        public static final int Banner_title_height = 6;

        public static final int Banner_title_textcolor = 4;

        public static final int Banner_title_textsize = 5;

        public static final int GifTextureView_gifSource = 0;

        public static final int GifTextureView_isOpaque = 1;

        public static final int GifView_freezesAnimation = 0;

        public static final int RatingBar_starCount = 2;

        public static final int RatingBar_starDistance = 0;

        public static final int RatingBar_starEmpty = 3;

        public static final int RatingBar_starFill = 4;

        public static final int RatingBar_starSize = 1;

        public static final int RoundedImageView_android_scaleType = 0;

        public static final int RoundedImageView_riv_border_color = 7;

        public static final int RoundedImageView_riv_border_width = 6;

        public static final int RoundedImageView_riv_corner_radius = 1;

        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;

        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;

        public static final int RoundedImageView_riv_corner_radius_top_left = 2;

        public static final int RoundedImageView_riv_corner_radius_top_right = 3;

        public static final int RoundedImageView_riv_mutate_background = 8;

        public static final int RoundedImageView_riv_oval = 9;

        public static final int RoundedImageView_riv_tile_mode = 10;

        public static final int RoundedImageView_riv_tile_mode_x = 11;

        public static final int RoundedImageView_riv_tile_mode_y = 12;

        public static final int[] Banner = {
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b
        };

        public static final int[] GifTextureView = {
            0x7f01002d, 0x7f01002e
        };

        public static final int[] GifView = {
            0x7f01002c
        };

        public static final int[] RatingBar = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
        };

        public static final int[] RoundedImageView = {
            0x101011d, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 
            0x7f01001c
        };

        public static final int[] com_facebook_like_view = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005
        };

        public static final int[] com_facebook_login_view = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };

        public static final int[] com_facebook_profile_picture_view = {
            0x7f010006, 0x7f010007
        };
    }
}
