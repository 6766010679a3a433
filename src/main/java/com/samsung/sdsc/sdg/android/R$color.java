/*
 * Holds integer IDs for color resources, not color values. Code resolves each ID through the
 * platform's Resources lookup to get an actual color.
 */
package com.samsung.sdsc.sdg.android;

public final class R$color {
        /**
         * 2131099648 is 0x7F060000, which is package 0x7F, type 0x06 and entry 0. The thirteen
         * entries here run from 0 to 12.
         */
        public static final int transparent = 2131099648;
        public static final int background_menu_topbar = 2131099649;
        public static final int sms_button_on_color = 2131099650;
        public static final int sms_button_color = 2131099651;
        public static final int sms_dialog_title_color = 2131099652;
        public static final int gps_dialog_title_color = 2131099653;
        public static final int gps_dialog_input_color = 2131099654;
        public static final int loading_text_color = 2131099655;
		public static final int selectdialog_listview_divider_color = 2131099656;
		public static final int selectd_listview_text_color = 2131099657;
		public static final int sms_edittext_text_color = 2131099658;
		public static final int sms_error_text_color = 2131099659;
		public static final int blue= 2131099660;
	}
