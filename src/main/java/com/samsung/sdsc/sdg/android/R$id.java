/*
 * Holds integer IDs that name individual views or other elements. Code uses them to find a view
 * within an inflated layout or to tell which control raised an event. Because the constants are
 * compile-time ints, they can serve as case labels in a switch over a view's ID.
 */
package com.samsung.sdsc.sdg.android;

public final class R$id {
		/**
		 * 2131427328 is 0x7F0B0000, which is package 0x7F, type 0x0B and entry 0. The fields that
		 * follow rise by one through entry 59.
		 */
		public static final int sub_top = 2131427328;
		public static final int button_back_sub = 2131427329;
		public static final int button_menu_sub = 2131427330;
		public static final int button_menusetting_sub = 2131427331;
		public static final int navigation = 2131427332;
		public static final int button_transitroute = 2131427333;
		public static final int button_drivingroute = 2131427334;
		public static final int button_walkingroute = 2131427335;
		public static final int map = 2131427336;
		public static final int sliding_drawer = 2131427337;
		public static final int listview_plan = 2131427338;
		public static final int button_info = 2131427339;
		public static final int cordovaview_loading = 2131427340;
		public static final int checkNetTitle = 2131427341;
		public static final int msg = 2131427342;
		public static final int positivBtn = 2131427343;
		public static final int nagtiveBtn = 2131427344;
		public static final int txtview_title = 2131427345;
		public static final int radioGroup = 2131427346;
		public static final int radioBtn_yes = 2131427347;
		public static final int radioBtn_no = 2131427348;
		public static final int txtview_msg = 2131427349;
		public static final int edittxt_msg = 2131427350;
		public static final int edittxt_phone = 2131427351;
		public static final int btn_submit = 2131427352;
		public static final int gps_title = 2131427353;
		public static final int hint_image = 2131427354;
		public static final int gps_input = 2131427355;
		public static final int sure = 2131427356;
		public static final int cancel = 2131427357;
		public static final int hint_title = 2131427358;
		public static final int hint_text = 2131427359;
		public static final int step_info = 2131427360;
		public static final int linear_loading = 2131427361;
		public static final int img_mainmenulogo = 2131427362;
		public static final int text_version = 2131427363;
		public static final int button_menusetting = 2131427364;
		public static final int cordovaview = 2131427365;
		public static final int cordovaview_sub = 2131427366;
		public static final int progressbar = 2131427367;
		public static final int progressbar_text = 2131427368;
		public static final int view = 2131427369;
		/**
		 * sub_top1 (2131427370, entry 42) and sub_top (entry 0) are separate IDs, so a lookup of
		 * one will not find a view tagged with the other.
		 */
		public static final int sub_top1 = 2131427370;
		public static final int button_back_sub1 = 2131427371;
		public static final int button_menu_sub1 = 2131427372;
		public static final int button_menusetting_sub1 = 2131427373;
		public static final int ordershop_webview = 2131427374;
		public static final int btn_exit = 2131427375;
		public static final int select_name = 2131427376;
		public static final int select_radio = 2131427377;
		public static final int select_title = 2131427378;
		public static final int selectclose = 2131427379;
		/**
		 * select_listview here is a view ID, 2131427380. The layout of the same name in R$layout
		 * has the different value 2130903058, so the two are not interchangeable.
		 */
		public static final int select_listview = 2131427380;
		public static final int sms_title = 2131427381;
		public static final int sms_input = 2131427382;
		public static final int texterror = 2131427383;
		public static final int sms_button_close = 2131427384;
		public static final int sms_button = 2131427385;
		public static final int update_msg = 2131427386;
		/**
		 * action_settings also exists in R$string with value 2131230721. This one, 2131427387, is
		 * entry 59 and the last view ID here.
		 */
		public static final int action_settings = 2131427387;
	}
