package com.britezo.ijkplayer.ui;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130837511;
        public static final int fontProviderAuthority = 2130837512;
        public static final int fontProviderCerts = 2130837513;
        public static final int fontProviderFetchStrategy = 2130837514;
        public static final int fontProviderFetchTimeout = 2130837515;
        public static final int fontProviderPackage = 2130837516;
        public static final int fontProviderQuery = 2130837517;
        public static final int fontStyle = 2130837518;
        public static final int fontWeight = 2130837519;
        public static final int freezesAnimation = 2130837520;
        public static final int gifSource = 2130837521;
        public static final int isOpaque = 2130837524;
        public static final int loopCount = 2130837526;

        private attr() {
        }
    }

    public static final class color {
        public static final int biz_audio_progress_bg = 2130968577;
        public static final int biz_audio_progress_first = 2130968578;
        public static final int biz_audio_progress_second = 2130968579;
        public static final int menu_item_divider_color = 2130968626;
        public static final int menu_item_normal_bg = 2130968627;
        public static final int menu_item_press_bg = 2130968628;
        public static final int menu_item_text_color = 2130968629;
        public static final int notification_action_color_filter = 2130968633;
        public static final int notification_icon_bg_color = 2130968634;
        public static final int notification_material_background_media_default_color = 2130968635;
        public static final int primary_text_default_material_dark = 2130968636;
        public static final int ripple_material_light = 2130968639;
        public static final int secondary_text_default_material_dark = 2130968640;
        public static final int secondary_text_default_material_light = 2130968641;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034121;
        public static final int compat_button_inset_vertical_material = 2131034122;
        public static final int compat_button_padding_horizontal_material = 2131034123;
        public static final int compat_button_padding_vertical_material = 2131034124;
        public static final int compat_control_corner_material = 2131034125;
        public static final int notification_action_icon_size = 2131034153;
        public static final int notification_action_text_size = 2131034154;
        public static final int notification_big_circle_margin = 2131034155;
        public static final int notification_content_margin_start = 2131034156;
        public static final int notification_large_icon_height = 2131034157;
        public static final int notification_large_icon_width = 2131034158;
        public static final int notification_main_column_padding_top = 2131034159;
        public static final int notification_media_narrow_margin = 2131034160;
        public static final int notification_right_icon_size = 2131034161;
        public static final int notification_right_side_padding_top = 2131034162;
        public static final int notification_small_icon_background_padding = 2131034163;
        public static final int notification_small_icon_size_as_large = 2131034164;
        public static final int notification_subtext_size = 2131034165;
        public static final int notification_top_pad = 2131034166;
        public static final int notification_top_pad_large_text = 2131034167;
        public static final int popupwindow_content_width = 2131034168;
        public static final int popupwindow_menu_item_divider_height = 2131034169;
        public static final int popupwindow_menu_item_height = 2131034170;


        private dimen() {
        }
    }

    public static final class drawable {
        public static final int mo_playmodule_button_normal_bg = 2131099743;
        public static final int mo_playmodule_inputtext = 2131099744;
        public static final int mo_playmodule_layer_list_progress_bar = 2131099745;
        public static final int mo_playmodule_loading_progress = 2131099746;
        public static final int mo_playmodule_menu_item_selector = 2131099747;
        public static final int mo_playmodule_player_brightness_6_white_36dp = 2131099748;
        public static final int mo_playmodule_player_center_bg = 2131099749;
        public static final int mo_playmodule_player_chevron_left_white_36dp = 2131099750;
        public static final int mo_playmodule_player_control_disabled_holo = 2131099751;
        public static final int mo_playmodule_player_control_focused_holo = 2131099752;
        public static final int mo_playmodule_player_control_normal_holo = 2131099753;
        public static final int mo_playmodule_player_control_pressed_holo = 2131099754;
        public static final int mo_playmodule_player_control_selector_holo_dark = 2131099755;
        public static final int mo_playmodule_player_icon_danmu_close = 2131099756;
        public static final int mo_playmodule_player_icon_danmu_open = 2131099757;
        public static final int mo_playmodule_player_icon_fenxiang = 2131099758;
        public static final int mo_playmodule_player_icon_media_max = 2131099759;
        public static final int mo_playmodule_player_icon_media_next = 2131099760;
        public static final int mo_playmodule_player_icon_media_pause = 2131099761;
        public static final int mo_playmodule_player_icon_media_play = 2131099762;
        public static final int mo_playmodule_player_icon_media_pre = 2131099763;
        public static final int mo_playmodule_player_icon_media_small = 2131099764;
        public static final int mo_playmodule_player_icon_more = 2131099765;
        public static final int mo_playmodule_player_icon_touping = 2131099766;
        public static final int mo_playmodule_player_landscape_screen_off_normal = 2131099767;
        public static final int mo_playmodule_player_landscape_screen_on_normal = 2131099768;
        public static final int mo_playmodule_player_primary_holo = 2131099769;
        public static final int mo_playmodule_player_progress_horizontal_holo_dark = 2131099770;
        public static final int mo_playmodule_player_secondary_holo = 2131099771;
        public static final int mo_playmodule_player_track_holo_dark = 2131099772;
        public static final int mo_playmodule_player_volume_off_white_36dp = 2131099773;
        public static final int mo_playmodule_player_volume_up_white_36dp = 2131099774;
        public static final int mo_playmodule_touch_bg = 2131099775;
        public static final int mo_playmodule_vod_video_progress = 2131099776;
        public static final int mo_playmudole_info_background = 2131099777;
        public static final int notification_action_background = 2131099806;
        public static final int notification_bg = 2131099807;
        public static final int notification_bg_low = 2131099808;
        public static final int notification_bg_low_normal = 2131099809;
        public static final int notification_bg_low_pressed = 2131099810;
        public static final int notification_bg_normal = 2131099811;
        public static final int notification_bg_normal_pressed = 2131099812;
        public static final int notification_icon_background = 2131099813;
        public static final int notification_template_icon_bg = 2131099814;
        public static final int notification_template_icon_low_bg = 2131099815;
        public static final int notification_tile_bg = 2131099816;
        public static final int notify_panel_notification_icon_bg = 2131099817;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131165184;
        public static final int action_container = 2131165185;
        public static final int action_divider = 2131165186;
        public static final int action_image = 2131165187;
        public static final int action_text = 2131165189;
        public static final int actions = 2131165191;
        public static final int app_video_buttomleft1 = 2131165194;
        public static final int app_video_buttomleft2 = 2131165195;
        public static final int app_video_buttomleft3 = 2131165196;
        public static final int app_video_buttomright1 = 2131165197;
        public static final int app_video_buttomright2 = 2131165198;
        public static final int app_video_buttomright3 = 2131165199;
        public static final int app_video_currentTime_left = 2131165200;
        public static final int app_video_currentTime_left1 = 2131165201;
        public static final int app_video_danmu = 2131165202;
        public static final int app_video_downspeed = 2131165203;
        public static final int app_video_edittext_buttom = 2131165204;
        public static final int app_video_endTime_left = 2131165205;
        public static final int app_video_endTime_left1 = 2131165206;
        public static final int app_video_fengxiang = 2131165207;
        public static final int app_video_finish = 2131165208;
        public static final int app_video_finish_copy = 2131165209;
        public static final int app_video_full = 2131165210;
        public static final int app_video_iv_loading = 2131165211;
        public static final int app_video_iv_trumb = 2131165212;
        public static final int app_video_lift = 2131165213;
        public static final int app_video_ll_bg = 2131165214;
        public static final int app_video_ll_seek = 2131165215;
        public static final int app_video_loading = 2131165216;
        public static final int app_video_lock = 2131165217;
        public static final int app_video_logoimage_left1 = 2131165218;
        public static final int app_video_logoimage_left2 = 2131165219;
        public static final int app_video_logoimage_right1 = 2131165220;
        public static final int app_video_logoimage_right2 = 2131165221;
        public static final int app_video_more = 2131165222;
        public static final int app_video_next = 2131165223;
        public static final int app_video_play = 2131165224;
        public static final int app_video_pre = 2131165225;
        public static final int app_video_process_buttom = 2131165226;
        public static final int app_video_process_panl = 2131165227;
        public static final int app_video_qingxidu = 2131165228;
        public static final int app_video_seekBar = 2131165229;
        public static final int app_video_seekBar1 = 2131165230;
        public static final int app_video_speed = 2131165231;
        public static final int app_video_texterae_full = 2131165232;
        public static final int app_video_texterae_unfull = 2131165233;
        public static final int app_video_title = 2131165234;
        public static final int app_video_toolbar1 = 2131165235;
        public static final int app_video_top_box = 2131165236;
        public static final int app_video_top_view = 2131165237;
        public static final int app_video_topleft = 2131165238;
        public static final int app_video_topleft1 = 2131165239;
        public static final int app_video_topright = 2131165240;
        public static final int app_video_touping = 2131165241;
        public static final int app_video_xuanji = 2131165242;
        public static final int async = 2131165243;
        public static final int blocking = 2131165253;
        public static final int cancel_action = 2131165263;
        public static final int chronometer = 2131165269;
        public static final int danmakuView = 2131165277;
        public static final int end_padder = 2131165279;
        public static final int forever = 2131165282;
        public static final int gesture_progress = 2131165286;
        public static final int icon = 2131165289;
        public static final int icon_group = 2131165290;
        public static final int info = 2131165304;
        public static final int italic = 2131165305;
        public static final int iv_center = 2131165310;
        public static final int line1 = 2131165323;
        public static final int line3 = 2131165324;
        public static final int ll_bottom_bar = 2131165332;
        public static final int ll_bottom_line = 2131165333;
        public static final int media_actions = 2131165342;
        public static final int menu_item0 = 2131165346;
        public static final int menu_item1 = 2131165347;
        public static final int menu_item2 = 2131165348;
        public static final int menu_item3 = 2131165349;
        public static final int menu_line1 = 2131165350;
        public static final int menu_line2 = 2131165351;
        public static final int menu_line3 = 2131165352;
        public static final int menu_view = 2131165353;
        public static final int none = 2131165362;
        public static final int normal = 2131165363;
        public static final int notification_background = 2131165364;
        public static final int notification_main_column = 2131165365;
        public static final int notification_main_column_container = 2131165366;
        public static final int progress_iv_thumbnail = 2131165375;
        public static final int progress_ll_head = 2131165376;
        public static final int progress_pb_bar = 2131165377;
        public static final int progress_tv_time = 2131165378;
        public static final int qingxud_box = 2131165412;
        public static final int right_icon = 2131165415;
        public static final int right_side = 2131165417;
        public static final int speed_item0 = 2131165457;
        public static final int speed_item1 = 2131165458;
        public static final int speed_item2 = 2131165459;
        public static final int speed_item3 = 2131165460;
        public static final int speed_item4 = 2131165461;
        public static final int speed_line1 = 2131165462;
        public static final int speed_line2 = 2131165463;
        public static final int speed_line3 = 2131165464;
        public static final int speed_line4 = 2131165465;
        public static final int speed_view = 2131165466;
        public static final int status_bar_latest_event_content = 2131165468;
        public static final int surfaceView = 2131165470;
        public static final int text = 2131165473;
        public static final int text2 = 2131165474;
        public static final int time = 2131165476;
        public static final int title = 2131165478;
        public static final int video_progress_layout = 2131165521;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230722;

        private integer() {
        }
    }

    public static final class layout {
        public static final int mo_playmodule_loadding_layout = 2131296295;
        public static final int mo_playmodule_player_full_buttom = 2131296296;
        public static final int mo_playmodule_player_topbar = 2131296297;
        public static final int mo_playmodule_popup_content_layout = 2131296298;
        public static final int mo_playmodule_progress_layout = 2131296299;
        public static final int mo_playmodule_using_full_player = 2131296300;
        public static final int mo_playmodule_using_noui_player = 2131296301;
        public static final int mo_playmodule_using_noui_player_touch = 2131296302;
        public static final int mo_playmodule_volume_brightness_progress_layout = 2131296303;
        public static final int notification_action = 2131296313;
        public static final int notification_action_tombstone = 2131296314;
        public static final int notification_media_action = 2131296315;
        public static final int notification_media_cancel_action = 2131296316;
        public static final int notification_template_big_media = 2131296317;
        public static final int notification_template_big_media_custom = 2131296318;
        public static final int notification_template_big_media_narrow = 2131296319;
        public static final int notification_template_big_media_narrow_custom = 2131296320;
        public static final int notification_template_custom_big = 2131296321;
        public static final int notification_template_icon_group = 2131296322;
        public static final int notification_template_lines_media = 2131296323;
        public static final int notification_template_media = 2131296324;
        public static final int notification_template_media_custom = 2131296325;
        public static final int notification_template_part_chronometer = 2131296326;
        public static final int notification_template_part_time = 2131296327;


        private layout() {
        }
    }

    public static final class string {
        public  static final int app_name = 2131558404;
        public static final int status_bar_notification_info_overflow = 2131558551;

        private string() {
        }
    }

    public static final class style {
        public static final int AppProgressBarStyle = 2131623936;
        public static final int SeekBarAppTheme = 2131623946;
        public static final int TextAppearance_Compat_Notification = 2131623947;
        public static final int TextAppearance_Compat_Notification_Info = 2131623948;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131623949;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131623950;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131623951;
        public static final int TextAppearance_Compat_Notification_Media = 2131623952;
        public static final int TextAppearance_Compat_Notification_Time = 2131623953;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131623954;
        public static final int TextAppearance_Compat_Notification_Title = 2131623955;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131623956;
        public static final int Widget_Compat_NotificationActionContainer = 2131623957;
        public static final int Widget_Compat_NotificationActionText = 2131623958;
        public static final int menu_item_divider_style = 2131623961;
        public static final int menu_item_text_style = 2131623962;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130837512, 2130837513, 2130837514, 2130837515, 2130837516, 2130837517};
        public static final int[] FontFamilyFont = new int[]{2130837511, 2130837518, 2130837519};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GifTextureView = new int[]{2130837521, 2130837524};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = new int[]{2130837520, 2130837526};
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;

        private styleable() {
        }
    }
}
