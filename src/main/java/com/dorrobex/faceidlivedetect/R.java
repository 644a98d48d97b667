package com.dorrobex.faceidlivedetect;

public final class R {
    private R() {}

    public static final class anim {
        public static final int mg_liveness_leftout = 2130771968;
        public static final int mg_liveness_progress_circle_shape = 2130771969;
        public static final int mg_liveness_rightin = 2130771970;
        public static final int mg_slide_in_left = 2130771971;
        public static final int mg_slide_in_right = 2130771972;
        public static final int mg_slide_out_left = 2130771973;
        public static final int mg_slide_out_right = 2130771974;

        private anim() {}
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
        public static final int progress_width = 2130837528;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {}
    }

    public static final class color {
        public static final int agree_toast_bg_color = 2130968576;
        public static final int blue = 2130968581;
        public static final int button_bg = 2130968583;
        public static final int colorAccent = 2130968584;
        public static final int colorPrimary = 2130968585;
        public static final int colorPrimaryDark = 2130968586;
        public static final int dialog_check_btn_color = 2130968597;
        public static final int flash_bg_color = 2130968598;
        public static final int gray = 2130968599;
        public static final int gray1 = 2130968600;
        public static final int image_desc_textcolor = 2130968601;
        public static final int image_desc_textcolor1 = 2130968602;
        public static final int livenessDetectButtonHighlightBGColor = 2130968603;
        public static final int livenessDetectButtonNormalBGColor = 2130968604;
        public static final int livenessDetectButtonSelectedBGColor = 2130968605;
        public static final int livenessDetectButtonTextColor = 2130968606;
        public static final int livenessExitLeftPromptColor = 2130968607;
        public static final int livenessExitRightPromptColor = 2130968608;
        public static final int livenessExitTitlePromptColor = 2130968609;
        public static final int livenessGuideReadColor = 2130968610;
        public static final int livenessGuideRemindTextColor = 2130968611;
        public static final int livenessHomeBackgroundColor = 2130968612;
        public static final int livenessHomeProcessBarColor = 2130968613;
        public static final int livenessHomePromptColor = 2130968614;
        public static final int livenessHomeRingColor = 2130968615;
        public static final int livenessHomeValidationFailProcessBarColor = 2130968616;
        public static final int livenessRetryLeftPromptColor = 2130968617;
        public static final int livenessRetryRightPromptColor = 2130968618;
        public static final int livenessRetryTitlePromptColor = 2130968619;
        public static final int load_bg = 2130968620;
        public static final int megvii_liveness_black = 2130968621;
        public static final int megvii_liveness_button_disable = 2130968622;
        public static final int megvii_liveness_button_normal = 2130968623;
        public static final int megvii_liveness_button_pressed = 2130968624;
        public static final int megvii_liveness_white = 2130968625;
        public static final int notification_action_color_filter = 2130968633;
        public static final int notification_icon_bg_color = 2130968634;
        public static final int notification_material_background_media_default_color = 2130968635;
        public static final int primary_text_default_material_dark = 2130968636;
        public static final int progress = 2130968637;
        public static final int ripple_material_light = 2130968639;
        public static final int secondary_text_default_material_dark = 2130968640;
        public static final int secondary_text_default_material_light = 2130968641;
        public static final int text_title_loading_page = 2130968642;
        public static final int toast_bg_color = 2130968643;

        private color() {}
    }

    public static final class dimen {
        public static final int agree_toast_height = 2131034114;
        public static final int agree_toast_text_size = 2131034115;
        public static final int agree_toast_width = 2131034116;
        public static final int bottom_bar_height = 2131034117;
        public static final int bottom_bar_textsize = 2131034118;
        public static final int center_img_size = 2131034119;
        public static final int check_box_size = 2131034120;
        public static final int compat_button_inset_horizontal_material = 2131034121;
        public static final int compat_button_inset_vertical_material = 2131034122;
        public static final int compat_button_padding_horizontal_material = 2131034123;
        public static final int compat_button_padding_vertical_material = 2131034124;
        public static final int compat_control_corner_material = 2131034125;
        public static final int detect_tips_text_size = 2131034126;
        public static final int dialog_content_margin_top = 2131034127;
        public static final int dialog_item_height = 2131034128;
        public static final int dialog_line_margin_top = 2131034129;
        public static final int dialog_text_size = 2131034130;
        public static final int face_bg_height = 2131034131;
        public static final int face_bg_margin = 2131034132;
        public static final int face_bg_width = 2131034133;
        public static final int go_back_bt_height = 2131034134;
        public static final int go_back_bt_width = 2131034135;
        public static final int image_desc_text_size = 2131034136;
        public static final int image_desc_text_size_middle = 2131034137;
        public static final int image_desc_text_size_small = 2131034138;
        public static final int livenessExitLeftPromptSize = 2131034139;
        public static final int livenessExitRightPromptSize = 2131034140;
        public static final int livenessExitTitlePromptSize = 2131034141;
        public static final int livenessHomePromptSize = 2131034142;
        public static final int livenessRetryLeftPromptSize = 2131034143;
        public static final int livenessRetryRightPromptSize = 2131034144;
        public static final int livenessRetryTitlePromptSize = 2131034145;
        public static final int liveness_progress_maxsize = 2131034146;
        public static final int liveness_progress_minsize = 2131034147;
        public static final int load_img_height = 2131034148;
        public static final int load_img_width = 2131034149;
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
        public static final int progress_width = 2131034171;
        public static final int start_bt_height = 2131034172;
        public static final int start_bt_margin_bottom = 2131034173;
        public static final int start_bt_width = 2131034174;
        public static final int text_loading_page_title_size = 2131034175;
        public static final int text_margin_image = 2131034176;
        public static final int text_margin_text = 2131034177;
        public static final int tips_text_size = 2131034178;
        public static final int title_bar_height = 2131034179;
        public static final int title_bar_textsize = 2131034180;
        public static final int title_margin_top = 2131034181;
        public static final int user_agree_margin_bottom = 2131034182;
        public static final int user_agree_text_margin_left = 2131034183;
        public static final int user_agree_text_size = 2131034184;

        private dimen() {}
    }

    public static final class drawable {
        public static final int liveness_blink_eye_close = 2131099697;
        public static final int liveness_blink_eye_open = 2131099698;
        public static final int liveness_home_closeicon = 2131099699;
        public static final int liveness_home_loadingicon = 2131099700;
        public static final int liveness_image_center = 2131099701;
        public static final int liveness_mouth_close = 2131099702;
        public static final int liveness_mouth_open = 2131099703;
        public static final int liveness_nod_down = 2131099704;
        public static final int liveness_nod_up = 2131099705;
        public static final int liveness_shakehead_left = 2131099706;
        public static final int liveness_shakehead_right = 2131099707;
        public static final int megvii_liveness_left_shadow = 2131099708;
        public static final int megvii_liveness_selector_checkbox = 2131099709;
        public static final int megvii_liveness_selector_start_button = 2131099710;
        public static final int megvii_liveness_shape_agreement_toast_bg = 2131099711;
        public static final int megvii_liveness_shape_dialog_bg = 2131099712;
        public static final int megvii_liveness_shape_start_button_disable = 2131099713;
        public static final int megvii_liveness_shape_start_button_enable = 2131099714;
        public static final int megvii_liveness_shape_start_button_pressed = 2131099715;
        public static final int megvii_liveness_shape_toast_bg = 2131099716;
        public static final int megvii_liveness_start_button_bg = 2131099717;
        public static final int megvii_liveness_toast_bg = 2131099718;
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
        public static final int text = 2131099818;

        private drawable() {}
    }

    public static final class id {
        public static final int action0 = 2131165184;
        public static final int action_container = 2131165185;
        public static final int action_divider = 2131165186;
        public static final int action_image = 2131165187;
        public static final int action_text = 2131165189;
        public static final int actions = 2131165191;
        public static final int async = 2131165243;
        public static final int blocking = 2131165253;
        public static final int bottombar = 2131165256;
        public static final int bt_megvii_liveness_begin_detect = 2131165257;
        public static final int cancel_action = 2131165263;
        public static final int cb_megvii_liveness_user_agreement = 2131165265;
        public static final int chronometer = 2131165269;
        public static final int end_padder = 2131165279;
        public static final int forever = 2131165282;
        public static final int icon = 2131165289;
        public static final int icon_group = 2131165290;
        public static final int image = 2131165294;
        public static final int image_animation = 2131165297;
        public static final int img_bar_left = 2131165302;
        public static final int info = 2131165304;
        public static final int italic = 2131165305;
        public static final int iv_liveness_homepage_close = 2131165311;
        public static final int iv_megvii_liveness_image = 2131165312;
        public static final int iv_megvii_powerby = 2131165313;
        public static final int line = 2131165322;
        public static final int line1 = 2131165323;
        public static final int line3 = 2131165324;
        public static final int linearlayout_checkbox_hot_area = 2131165325;
        public static final int liveness_layout_cameraView = 2131165326;
        public static final int liveness_layout_textureview = 2131165327;
        public static final int livess_layout_coverview = 2131165328;
        public static final int ll_action_close = 2131165330;
        public static final int ll_bar_left = 2131165331;
        public static final int ll_detect_close = 2131165334;
        public static final int ll_megvii_liveness_agreement = 2131165335;
        public static final int ll_progress_bar = 2131165337;
        public static final int media_actions = 2131165342;
        public static final int megvii_liveness_guide_bottombar = 2131165344;
        public static final int megvii_liveness_title_bar = 2131165345;
        public static final int none = 2131165362;
        public static final int normal = 2131165363;
        public static final int notification_background = 2131165364;
        public static final int notification_main_column = 2131165365;
        public static final int notification_main_column_container = 2131165366;
        public static final int pb_megvii_load = 2131165369;
        public static final int right_icon = 2131165415;
        public static final int right_side = 2131165417;
        public static final int rl_mask = 2131165421;
        public static final int rl_megvii_liveness_guide_main = 2131165422;
        public static final int rl_megvii_liveness_image = 2131165423;
        public static final int rl_title_bar = 2131165425;
        public static final int status_bar_latest_event_content = 2131165468;
        public static final int text = 2131165473;
        public static final int text2 = 2131165474;
        public static final int time = 2131165476;
        public static final int title = 2131165478;
        public static final int title_bar = 2131165480;
        public static final int tv_agreement_toast = 2131165485;
        public static final int tv_bar_title = 2131165486;
        public static final int tv_exit_confirm = 2131165488;
        public static final int tv_megvii_dialog_left = 2131165489;
        public static final int tv_megvii_dialog_right = 2131165490;
        public static final int tv_megvii_dialog_title = 2131165491;
        public static final int tv_megvii_liveness_guide_tips = 2131165492;
        public static final int tv_megvii_liveness_guide_title = 2131165493;
        public static final int tv_megvii_retry_dialog_left = 2131165494;
        public static final int tv_megvii_retry_dialog_right = 2131165495;
        public static final int tv_megvii_retry_dialog_title = 2131165496;
        public static final int tv_tips_text = 2131165498;
        public static final int tv_user_agreement = 2131165500;
        public static final int tv_verify_title = 2131165501;
        public static final int web_agreement = 2131165524;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230722;

        private integer() {}
    }

    public static final class layout {
        public static final int action_liveness_activity = 2131296256;
        public static final int megvii_liveness_agreement_toast = 2131296271;
        public static final int megvii_liveness_bar_bottom = 2131296272;
        public static final int megvii_liveness_bar_title = 2131296273;
        public static final int megvii_liveness_dialog = 2131296274;
        public static final int megvii_liveness_dialog_exit = 2131296275;
        public static final int megvii_liveness_fmp_activity = 2131296276;
        public static final int megvii_liveness_guide_activity = 2131296277;
        public static final int megvii_liveness_retry_dialog = 2131296278;
        public static final int megvii_liveness_toast_agreement = 2131296279;
        public static final int megvii_liveness_user_agreement = 2131296280;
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

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_return = 2131427328;
        public static final int iv_megvii_liveness_checked = 2131427329;
        public static final int iv_megvii_liveness_unchecked = 2131427330;
        public static final int iv_megvii_logo = 2131427331;

        private mipmap() {}
    }

    public static final class raw {
        public static final int liveness_blink = 2131492864;
        public static final int liveness_mouth_open = 2131492865;
        public static final int liveness_nod = 2131492866;
        public static final int liveness_shakehead = 2131492867;
        public static final int liveness_well_done = 2131492868;
        public static final int meg_action = 2131492870;
        public static final int meg_facelandmark = 2131492871;
        public static final int meg_facerect = 2131492872;

        private raw() {}
    }

    public static final class string {
        public static final int agree_link_text = 2131558401;
        public static final int agree_toast_text = 2131558402;
        public static final int agreement_title = 2131558403;
        public static final int app_name = 2131558404;
        public static final int back = 2131558405;
        public static final int face_screen_tips = 2131558440;
        public static final int grant_title = 2131558441;
        public static final int key_agreement_image_center = 2131558446;
        public static final int key_eye_close = 2131558447;
        public static final int key_eye_open = 2131558448;
        public static final int key_livenessHomePromptVerticalText = 2131558449;
        public static final int key_liveness_detect_button_highlight_bg_color = 2131558450;
        public static final int key_liveness_detect_button_normal_bg_color = 2131558451;
        public static final int key_liveness_detect_button_selected_bg_color = 2131558452;
        public static final int key_liveness_detect_button_text_color = 2131558453;
        public static final int key_liveness_exit_leftPrompt_color = 2131558454;
        public static final int key_liveness_exit_leftPrompt_size = 2131558455;
        public static final int key_liveness_exit_leftPrompt_text = 2131558456;
        public static final int key_liveness_exit_rightPrompt_color = 2131558457;
        public static final int key_liveness_exit_rightPrompt_size = 2131558458;
        public static final int key_liveness_exit_rightPrompt_text = 2131558459;
        public static final int key_liveness_exit_titlePrompt_color = 2131558460;
        public static final int key_liveness_exit_titlePrompt_size = 2131558461;
        public static final int key_liveness_exit_titlePrompt_text = 2131558462;
        public static final int key_liveness_guide_read_color = 2131558463;
        public static final int key_liveness_guide_remindtext_color = 2131558464;
        public static final int key_liveness_home_background_color = 2131558465;
        public static final int key_liveness_home_brand_material = 2131558466;
        public static final int key_liveness_home_closeIcon_material = 2131558467;
        public static final int key_liveness_home_loadingIcon_material = 2131558468;
        public static final int key_liveness_home_processBar_color = 2131558469;
        public static final int key_liveness_home_promptBlink_text = 2131558470;
        public static final int key_liveness_home_promptBrighter_text = 2131558471;
        public static final int key_liveness_home_promptCloser_text = 2131558472;
        public static final int key_liveness_home_promptDarker_text = 2131558473;
        public static final int key_liveness_home_promptFaceErea_text = 2131558474;
        public static final int key_liveness_home_promptFrontalFaceInBoundingBox_text = 2131558475;
        public static final int key_liveness_home_promptFrontalFace_text = 2131558476;
        public static final int key_liveness_home_promptFurther_text = 2131558477;
        public static final int key_liveness_home_promptNoBacklighting_text = 2131558478;
        public static final int key_liveness_home_promptNoEyesOcclusion_text = 2131558479;
        public static final int key_liveness_home_promptNoMouthOcclusion_text = 2131558480;
        public static final int key_liveness_home_promptNod_text = 2131558481;
        public static final int key_liveness_home_promptOpenMouth_text = 2131558482;
        public static final int key_liveness_home_promptShakeHead_text = 2131558483;
        public static final int key_liveness_home_promptStayStill_text = 2131558484;
        public static final int key_liveness_home_promptWait_text = 2131558485;
        public static final int key_liveness_home_prompt_color = 2131558486;
        public static final int key_liveness_home_prompt_size = 2131558487;
        public static final int key_liveness_home_ring_color = 2131558488;
        public static final int key_liveness_home_validationFailProcessBar_color = 2131558489;
        public static final int key_liveness_retry_leftPrompt_color = 2131558490;
        public static final int key_liveness_retry_leftPrompt_size = 2131558491;
        public static final int key_liveness_retry_leftPrompt_text = 2131558492;
        public static final int key_liveness_retry_rightPrompt_color = 2131558493;
        public static final int key_liveness_retry_rightPrompt_size = 2131558494;
        public static final int key_liveness_retry_rightPrompt_text = 2131558495;
        public static final int key_liveness_retry_titlePrompt_color = 2131558496;
        public static final int key_liveness_retry_titlePrompt_size = 2131558497;
        public static final int key_meglive_eye_blink_m4a = 2131558498;
        public static final int key_meglive_mouth_open_m4a = 2131558499;
        public static final int key_meglive_pitch_down_m4a = 2131558500;
        public static final int key_meglive_well_done_m4a = 2131558501;
        public static final int key_meglive_yaw_m4a = 2131558502;
        public static final int key_mouth_close = 2131558503;
        public static final int key_mouth_open = 2131558504;
        public static final int key_nod_down = 2131558505;
        public static final int key_nod_up = 2131558506;
        public static final int key_shakehead_left = 2131558507;
        public static final int key_shakehead_right = 2131558508;
        public static final int livenessExitLeftPromptText = 2131558509;
        public static final int livenessExitRightPromptText = 2131558510;
        public static final int livenessExitTitlePromptText = 2131558511;
        public static final int livenessHomePromptBlinkText = 2131558512;
        public static final int livenessHomePromptBrighterText = 2131558513;
        public static final int livenessHomePromptCloserText = 2131558514;
        public static final int livenessHomePromptDarkerText = 2131558515;
        public static final int livenessHomePromptFaceEreaText = 2131558516;
        public static final int livenessHomePromptFrontalFaceInBoundingBoxText = 2131558517;
        public static final int livenessHomePromptFrontalFaceText = 2131558518;
        public static final int livenessHomePromptFurtherText = 2131558519;
        public static final int livenessHomePromptNoBacklightingText = 2131558520;
        public static final int livenessHomePromptNoEyesOcclusionText = 2131558521;
        public static final int livenessHomePromptNoMouthOcclusionText = 2131558522;
        public static final int livenessHomePromptNodText = 2131558523;
        public static final int livenessHomePromptOpenMouthText = 2131558524;
        public static final int livenessHomePromptShakeHeadText = 2131558525;
        public static final int livenessHomePromptStayStillText = 2131558526;
        public static final int livenessHomePromptVerticalText = 2131558527;
        public static final int livenessHomePromptWaitText = 2131558528;
        public static final int livenessRetryLeftPromptText = 2131558529;
        public static final int livenessRetryRightPromptText = 2131558530;
        public static final int start_detect = 2131558550;
        public static final int status_bar_notification_info_overflow = 2131558551;
        public static final int title_source = 2131558552;
        public static final int verification_failed = 2131558553;
        public static final int verification_timeout = 2131558554;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131623937;
        public static final int DarkActionBar_Slide = 2131623942;
        public static final int DarkActionBar_Slide_Animation = 2131623943;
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
        public static final int mProgress_circle = 2131623960;
        public static final int sdkTheme = 2131623963;

        private style() {}
    }

    public static final class styleable {
        public static final int CoverView_progress_width = 0;
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] CoverView = { R.attr.progress_width };
        public static final int[] FontFamily = { R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery };
        public static final int[] FontFamilyFont = { R.attr.font, R.attr.fontStyle, R.attr.fontWeight };

        private styleable() {}
    }
}
