/*
 * Holds integer IDs for drawable resources. The fields are listed out of numeric order, but their
 * values form one unbroken run from 2130837504 to 2130837549, so each of the 46 constants has its
 * own entry number.
 */
package com.samsung.sdsc.sdg.android;

public final class R$drawable {
		/**
		 * 2130837529 is 0x7F020019, entry 25 of type 0x02; the listing order here does not follow
		 * the numbers.
		 */
		public static final int ic_launcher = 2130837529;
		/**
		 * This is the lowest value: 2130837504 is 0x7F020000, entry 0 of the drawable type.
		 */
		public static final int back = 2130837504;
		public static final int back_on = 2130837505;
		public static final int back_selector = 2130837506;
		public static final int button_bg_selector = 2130837513;
		public static final int header_bg = 2130837524;
		public static final int hint_dialog_bg = 2130837525;		
		public static final int btn_bg = 2130837511;
		public static final int btn_on_bg = 2130837512;
		public static final int dialog_gps_shape = 2130837520;		
		public static final int loading_bg = 2130837531;
		public static final int home = 2130837527;
		public static final int home_on = 2130837528;
		public static final int close_btn = 2130837517;
		public static final int close_btn_on = 2130837518;
		public static final int setting = 2130837538;
		public static final int setting_on = 2130837539;
		public static final int setting_selector = 2130837540;
		public static final int logo = 2130837534;
		public static final int bg_edittext = 2130837507;
		public static final int bg_edittext_normal = 2130837509;
		public static final int bg_edittext_focused = 2130837508;
		/**
		 * window_bg at 2130837548 is entry 44, one below yes_icon at 2130837549, which is the
		 * highest at entry 45.
		 */
		public static final int window_bg = 2130837548;
		public static final int input_bg = 2130837530;
		public static final int sys_popup_bg = 2130837546;
		public static final int sys_btn_on_bg = 2130837544;
		public static final int sys_btn_bg = 2130837543;
		public static final int sys_input_bg = 2130837545;
		public static final int menu_selector = 2130837535;
		public static final int smssend_selector=2130837541;
		public static final int loading_progressbar=2130837533;
		public static final int callloading=2130837515;
		public static final int loading_progress_indeterminate =2130837532;
		public static final int button_textcolor_select =2130837514;
		public static final int dialog_warning=2130837521;
		public static final int close_selector=2130837519;
		public static final int footer=2130837522;
		public static final int middle=2130837536;
		public static final int bg_questionnaires=2130837510;
		public static final int check_net_bg=2130837516;
		public static final int yes_icon=2130837549;
		public static final int ss_icon_square=2130837542;
		public static final int select_bg_liner=2130837537;
		public static final int hint_text_bg=2130837526;
		public static final int table_shape=2130837547;
		/**
		 * header at 2130837523 is entry 19, distinct from header_bg at entry 20; names that share
		 * a stem still get separate IDs.
		 */
		public static final int header=2130837523;
	}
