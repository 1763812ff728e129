package com.lanrilia.project.newsenglish;

public final class R {
	public static final class style {
		public static final int AppBaseTheme = 2131427328;
		public static final int AppTheme = 2131427329;

		public static final int Theme_IAPTheme = 2131427330;
		public static final int myCustomMenuTextApearance = 2131427331;
	}
	public static final class menu {
		public static final int folder_titlemenu = 2131492864;
		public static final int titlemenu = 2131492865;
	}
	public static final class layout {
		public static final int activity_folder = 2130903040;
		public static final int activity_info = 2130903041;
		public static final int activity_logo = 2130903042;
		public static final int activity_main = 2130903043;
		public static final int activity_media = 2130903044;
		public static final int empty_file = 2130903045;
		public static final int folder_cell = 2130903046;
		public static final int fragment_main = 2130903047;
		public static final int kakao_internal_login_activity = 2130903048;
		public static final int kakao_login_layout = 2130903049;
		public static final int main_cell = 2130903050;
		public static final int media_controller = 2130903051;
		public static final int music_noty = 2130903052;
		public static final int music_noty_2 = 2130903053;
		public static final int range_seekbar = 2130903054;
		public static final int refresh_cell = 2130903055;
	}
	public static final class integer {
		public static final int google_play_services_version = 2131361792;
	}
	public static final class id {
		public static final int activity_logo = 2131296270;
		public static final int adView2 = 2131296274;
		public static final int adjust_height = 2131296257;
		public static final int adjust_width = 2131296258;
		public static final int auto = 2131296263;
		public static final int calendar = 2131296292;
		public static final int checkBox = 2131296285;
		public static final int currentTime = 2131296297;
		public static final int dark = 2131296264;
		public static final int day = 2131296293;
		public static final int delete = 2131296318;
		public static final int downBtn = 2131296295;
		public static final int empty_tv = 2131296284;
		public static final int endTime = 2131296298;
		public static final int ffwd = 2131296305;
		public static final int folder_path = 2131296287;
		public static final int folder_title = 2131296286;
		public static final int framLayout1 = 2131296291;
		public static final int header_view = 2131296256;
		public static final int icon_only = 2131296260;
		public static final int imageView1 = 2131296309;
		public static final int kakao_login_activity_progress_bar = 2131296290;
		public static final int kigle_logo = 2131296271;
		public static final int light = 2131296265;
		public static final int media = 2131296279;
		public static final int media_scroll = 2131296276;
		public static final int media_scroll_parent = 2131296275;
		public static final int next = 2131296306;
		public static final int none = 2131296259;
		public static final int noty_next = 2131296313;
		public static final int noty_pause = 2131296312;
		public static final int noty_prev = 2131296311;
		public static final int noty_title = 2131296310;
		public static final int pager = 2131296268;
		public static final int pager_header = 2131296273;
		public static final int pager_title_strip_header = 2131296269;
		public static final int pause = 2131296304;
		public static final int picture = 2131296272;
		public static final int prev = 2131296302;
		public static final int progressBar = 2131296288;
		public static final int rangeSeekBar = 2131296308;
		public static final int refresh_check_layout = 2131296315;
		public static final int refresh_image = 2131296316;
		public static final int refresh_text = 2131296317;
		public static final int repeat = 2131296301;
		public static final int rew = 2131296303;
		public static final int script = 2131296278;
		public static final int script_date = 2131296277;
		public static final int section_label = 2131296289;
		public static final int seekbar = 2131296299;
		public static final int seekbar_placeholder = 2131296314;
		public static final int special = 2131296307;
		public static final int standard = 2131296261;
		public static final int table_tv = 2131296294;
		public static final int test222 = 2131296300;
		public static final int test321 = 2131296296;
		public static final int title_bar_9 = 2131296266;
		public static final int title_bar_delete = 2131296267;
		public static final int title_layout = 2131296280;
		public static final int title_margin_layout = 2131296281;
		public static final int title_menu1 = 2131296320;
		public static final int title_menu1_folder = 2131296321;
		public static final int title_menu1_info = 2131296324;
		public static final int title_menu1_kakao = 2131296325;
		public static final int title_menu1_setting = 2131296322;
		public static final int title_menu1_star = 2131296323;
		public static final int title_menu_play = 2131296319;
		public static final int title_path = 2131296283;
		public static final int title_title = 2131296282;
		public static final int wide = 2131296262;
	}
	public static final class attr {
		public static final int absoluteMaxValue = 0x7f010007;
		public static final int absoluteMinValue = 0x7f010006;
		public static final int adSize = 0x7f010000;
		public static final int adSizes = 0x7f010001;
		public static final int adUnitId = 0x7f010002;
		public static final int buttonSize = 0x7f010009;
		public static final int circleCrop = 0x7f010005;
		public static final int colorScheme = 0x7f01000a;
		public static final int imageAspectRatio = 0x7f010004;
		public static final int imageAspectRatioAdjust = 0x7f010003;
		public static final int scopeUris = 0x7f01000b;
		public static final int singleThumb = 0x7f010008;
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a AdsAttrs.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td>{@link #AdsAttrs_adSize com.lanrilia.project.newsenglish:adSize}</td><td></td></tr>
		 * <tr><td>{@link #AdsAttrs_adSizes com.lanrilia.project.newsenglish:adSizes}</td><td></td></tr>
		 * <tr><td>{@link #AdsAttrs_adUnitId com.lanrilia.project.newsenglish:adUnitId}</td><td></td></tr>
		 * </table>
		 * @see #AdsAttrs_adSize
		 * @see #AdsAttrs_adSizes
		 * @see #AdsAttrs_adUnitId
		 */
		public static final int[] AdsAttrs = {
			0x7f010000, 0x7f010001, 0x7f010002
		};
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#adSize}
		 * attribute's value can be found in the {@link #AdsAttrs} array.
		 * @attr name com.lanrilia.project.newsenglish:adSize
		 */
		public static final int AdsAttrs_adSize = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#adSizes}
		 * attribute's value can be found in the {@link #AdsAttrs} array.
		 * @attr name com.lanrilia.project.newsenglish:adSizes
		 */
		public static final int AdsAttrs_adSizes = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#adUnitId}
		 * attribute's value can be found in the {@link #AdsAttrs} array.
		 * @attr name com.lanrilia.project.newsenglish:adUnitId
		 */
		public static final int AdsAttrs_adUnitId = 2;
		/**
		 * Attributes that can be used with a LoadingImageView.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td>{@link #LoadingImageView_circleCrop com.lanrilia.project.newsenglish:circleCrop}</td><td></td></tr>
		 * <tr><td>{@link #LoadingImageView_imageAspectRatio com.lanrilia.project.newsenglish:imageAspectRatio}</td><td></td></tr>
		 * <tr><td>{@link #LoadingImageView_imageAspectRatioAdjust com.lanrilia.project.newsenglish:imageAspectRatioAdjust}</td><td></td></tr>
		 * </table>
		 * @see #LoadingImageView_circleCrop
		 * @see #LoadingImageView_imageAspectRatio
		 * @see #LoadingImageView_imageAspectRatioAdjust
		 */
		public static final int[] LoadingImageView = {
			0x7f010003, 0x7f010004, 0x7f010005
		};
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#circleCrop}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 * @attr name com.lanrilia.project.newsenglish:circleCrop
		 */
		public static final int LoadingImageView_circleCrop = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#imageAspectRatio}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 * @attr name com.lanrilia.project.newsenglish:imageAspectRatio
		 */
		public static final int LoadingImageView_imageAspectRatio = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#imageAspectRatioAdjust}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 * @attr name com.lanrilia.project.newsenglish:imageAspectRatioAdjust
		 */
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		/**
		 * Attributes that can be used with a RangeSeekBar.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td>{@link #RangeSeekBar_absoluteMaxValue com.lanrilia.project.newsenglish:absoluteMaxValue}</td><td></td></tr>
		 * <tr><td>{@link #RangeSeekBar_absoluteMinValue com.lanrilia.project.newsenglish:absoluteMinValue}</td><td></td></tr>
		 * <tr><td>{@link #RangeSeekBar_singleThumb com.lanrilia.project.newsenglish:singleThumb}</td><td></td></tr>
		 * </table>
		 * @see #RangeSeekBar_absoluteMaxValue
		 * @see #RangeSeekBar_absoluteMinValue
		 * @see #RangeSeekBar_singleThumb
		 */
		public static final int[] RangeSeekBar = {
			0x7f010006, 0x7f010007, 0x7f010008
		};
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#absoluteMaxValue}
		 * attribute's value can be found in the {@link #RangeSeekBar} array.
		 * @attr name com.lanrilia.project.newsenglish:absoluteMaxValue
		 */
		public static final int RangeSeekBar_absoluteMaxValue = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#absoluteMinValue}
		 * attribute's value can be found in the {@link #RangeSeekBar} array.
		 * @attr name com.lanrilia.project.newsenglish:absoluteMinValue
		 */
		public static final int RangeSeekBar_absoluteMinValue = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#singleThumb}
		 * attribute's value can be found in the {@link #RangeSeekBar} array.
		 * @attr name com.lanrilia.project.newsenglish:singleThumb
		 */
		public static final int RangeSeekBar_singleThumb = 2;
		/**
		 * Attributes that can be used with a SignInButton.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td>{@link #SignInButton_buttonSize com.lanrilia.project.newsenglish:buttonSize}</td><td></td></tr>
		 * <tr><td>{@link #SignInButton_colorScheme com.lanrilia.project.newsenglish:colorScheme}</td><td></td></tr>
		 * <tr><td>{@link #SignInButton_scopeUris com.lanrilia.project.newsenglish:scopeUris}</td><td></td></tr>
		 * </table>
		 * @see #SignInButton_buttonSize
		 * @see #SignInButton_colorScheme
		 * @see #SignInButton_scopeUris
		 */
		public static final int[] SignInButton = {
			0x7f010009, 0x7f01000a, 0x7f01000b
		};
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#buttonSize}
		 * attribute's value can be found in the {@link #SignInButton} array.
		 * @attr name com.lanrilia.project.newsenglish:buttonSize
		 */
		public static final int SignInButton_buttonSize = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#colorScheme}
		 * attribute's value can be found in the {@link #SignInButton} array.
		 * @attr name com.lanrilia.project.newsenglish:colorScheme
		 */
		public static final int SignInButton_colorScheme = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.lanrilia.project.newsenglish.R.attr#scopeUris}
		 * attribute's value can be found in the {@link #SignInButton} array.
		 * @attr name com.lanrilia.project.newsenglish:scopeUris
		 */
		public static final int SignInButton_scopeUris = 2;
	};
	public static final class raw {
		public static final int intro = 2130968576;
	}
	public static final class string {
		public static final int accept = 2131034112;
		public static final int app_name = 2131034153;
		public static final int com_kakao_account_cancel = 2131034139;
		public static final int com_kakao_alert_appKey = 2131034140;
		public static final int com_kakao_alert_install_kakaotalk = 2131034141;
		public static final int com_kakao_cancel_button = 2131034142;
		public static final int com_kakao_confirm_logout = 2131034143;
		public static final int com_kakao_confirm_unlink = 2131034144;
		public static final int com_kakao_kakaostory_account = 2131034145;
		public static final int com_kakao_kakaotalk_account = 2131034146;
		public static final int com_kakao_login_button = 2131034147;
		public static final int com_kakao_logout_button = 2131034148;
		public static final int com_kakao_ok_button = 2131034149;
		public static final int com_kakao_other_kakaoaccount = 2131034150;
		public static final int com_kakao_profile_nickname = 2131034154;
		public static final int com_kakao_profile_userId = 2131034151;
		public static final int com_kakao_unlink_button = 2131034152;
		public static final int common_google_play_services_enable_button = 2131034113;
		public static final int common_google_play_services_enable_text = 2131034114;
		public static final int common_google_play_services_enable_title = 2131034115;
		public static final int common_google_play_services_install_button = 2131034116;
		public static final int common_google_play_services_install_text = 2131034117;
		public static final int common_google_play_services_install_title = 2131034118;
		public static final int common_google_play_services_notification_ticker = 2131034119;
		public static final int common_google_play_services_unknown_issue = 2131034120;
		public static final int common_google_play_services_unsupported_text = 2131034121;
		public static final int common_google_play_services_update_button = 2131034122;
		public static final int common_google_play_services_update_text = 2131034123;
		public static final int common_google_play_services_update_title = 2131034124;
		public static final int common_google_play_services_updating_text = 2131034125;
		public static final int common_google_play_services_wear_update_text = 2131034126;
		public static final int common_open_on_phone = 2131034127;
		public static final int common_signin_button_text = 2131034128;
		public static final int common_signin_button_text_long = 2131034129;
		public static final int create_calendar_message = 2131034130;
		public static final int create_calendar_title = 2131034131;
		public static final int debug_menu_ad_information = 2131034132;
		public static final int debug_menu_creative_preview = 2131034133;
		public static final int debug_menu_title = 2131034134;
		public static final int debug_menu_troubleshooting = 2131034135;
		public static final int decline = 2131034136;
		public static final int kakao_app_key = 2131034155;
		public static final int kakao_scheme = 2131034156;
		public static final int kakaolink_host = 2131034157;
		public static final int store_picture_message = 2131034137;
		public static final int store_picture_title = 2131034138;
	}
	public static final class array {
		public static final int com_kakao_accounts_array = 2131099648;
	}
	public static final class color {
		public static final int colorAccent = 2131165184;
		public static final int colorPrimary = 2131165185;
		public static final int colorPrimaryDark = 2131165186;
		public static final int com_kakao_account_button_background = 2131165187;
		public static final int com_kakao_brown = 2131165188;
		public static final int com_kakao_button_background_press = 2131165189;
		public static final int com_kakao_button_text_press = 2131165190;
		public static final int com_kakao_cancel_button_background = 2131165191;
		public static final int common_google_signin_btn_text_dark = 2131165203;
		public static final int common_google_signin_btn_text_dark_default = 2131165192;
		public static final int common_google_signin_btn_text_dark_disabled = 2131165193;
		public static final int common_google_signin_btn_text_dark_focused = 2131165194;
		public static final int common_google_signin_btn_text_dark_pressed = 2131165195;
		public static final int common_google_signin_btn_text_light = 2131165204;
		public static final int common_google_signin_btn_text_light_default = 2131165196;
		public static final int common_google_signin_btn_text_light_disabled = 2131165197;
		public static final int common_google_signin_btn_text_light_focused = 2131165198;
		public static final int common_google_signin_btn_text_light_pressed = 2131165199;
		public static final int menuColor = 2131165200;
		public static final int nonpressed = 2131165201;
		public static final int pressed = 2131165202;
	}
	public static final class drawable {
		public static final int calendar_1 = 2130837504;
		public static final int calendar_10 = 2130837505;
		public static final int calendar_11 = 2130837506;
		public static final int calendar_12 = 2130837507;
		public static final int calendar_2 = 2130837508;
		public static final int calendar_3 = 2130837509;
		public static final int calendar_4 = 2130837510;
		public static final int calendar_5 = 2130837511;
		public static final int calendar_6 = 2130837512;
		public static final int calendar_7 = 2130837513;
		public static final int calendar_8 = 2130837514;
		public static final int calendar_9 = 2130837515;
		public static final int common_full_open_on_phone = 2130837516;
		public static final int common_google_signin_btn_icon_dark = 2130837517;
		public static final int common_google_signin_btn_icon_dark_disabled = 2130837518;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837519;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837520;
		public static final int common_google_signin_btn_icon_dark_pressed = 2130837521;
		public static final int common_google_signin_btn_icon_light = 2130837522;
		public static final int common_google_signin_btn_icon_light_disabled = 2130837523;
		public static final int common_google_signin_btn_icon_light_focused = 2130837524;
		public static final int common_google_signin_btn_icon_light_normal = 2130837525;
		public static final int common_google_signin_btn_icon_light_pressed = 2130837526;
		public static final int common_google_signin_btn_text_dark = 2130837527;
		public static final int common_google_signin_btn_text_dark_disabled = 2130837528;
		public static final int common_google_signin_btn_text_dark_focused = 2130837529;
		public static final int common_google_signin_btn_text_dark_normal = 2130837530;
		public static final int common_google_signin_btn_text_dark_pressed = 2130837531;
		public static final int common_google_signin_btn_text_light = 2130837532;
		public static final int common_google_signin_btn_text_light_disabled = 2130837533;
		public static final int common_google_signin_btn_text_light_focused = 2130837534;
		public static final int common_google_signin_btn_text_light_normal = 2130837535;
		public static final int common_google_signin_btn_text_light_pressed = 2130837536;
		public static final int download = 2130837537;
		public static final int download_1 = 2130837538;
		public static final int download_2 = 2130837539;
		public static final int download_3 = 2130837540;
		public static final int download_4 = 2130837541;
		public static final int download_5 = 2130837542;
		public static final int download_6 = 2130837543;
		public static final int download_animation = 2130837544;
		public static final int download_polder = 2130837545;
		public static final int download_polder_normal = 2130837546;
		public static final int download_polder_selected = 2130837547;
		public static final int icon = 2130837548;
		public static final int info = 2130837549;
		public static final int kakao_account_button_background = 2130837550;
		public static final int kakao_account_logo = 2130837551;
		public static final int kakao_cancel_button_background = 2130837552;
		public static final int kakao_default_profile_image = 2130837553;
		public static final int kakao_editable_profile = 2130837554;
		public static final int kakao_login_bar = 2130837555;
		public static final int kakao_login_button_background = 2130837556;
		public static final int kakao_login_symbol = 2130837557;
		public static final int kakao_profile_boxbg = 2130837558;
		public static final int kakaoaccount_icon = 2130837559;
		public static final int kakaostory_icon = 2130837560;
		public static final int kakaotalk_icon = 2130837561;
		public static final int logo = 2130837562;
		public static final int main = 2130837563;
		public static final int menu_play = 2130837564;
		public static final int menu_setup = 2130837565;
		public static final int my_bg = 2130837566;
		public static final int repeat1 = 2130837567;
		public static final int repeat2 = 2130837568;
		public static final int repeat3 = 2130837569;
		public static final int section = 2130837570;
		public static final int section1 = 2130837571;
		public static final int section2 = 2130837572;
		public static final int section3 = 2130837573;
		public static final int setup_ad = 2130837574;
		public static final int setup_info = 2130837575;
		public static final int setup_kakao = 2130837576;
		public static final int setup_polder = 2130837577;
		public static final int setup_qa = 2130837578;
		public static final int setup_star = 2130837579;
		public static final int title = 2130837580;
		public static final int trash = 2130837581;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131230720;
		public static final int activity_vertical_margin = 2131230721;
		public static final int com_kakao_padding = 2131230722;
		public static final int com_kakao_profile_property_margin = 2131230723;
		public static final int com_kakao_profile_property_text = 2131230724;
	}
}
