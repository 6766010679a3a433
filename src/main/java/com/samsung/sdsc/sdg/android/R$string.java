/*
 * Holds integer IDs for string resources. Code passes one to the platform's string lookup to get
 * the text for the current configuration, so the int itself is never the text. The 31 constants
 * cover entries 0 to 30 without gaps.
 */
package com.samsung.sdsc.sdg.android;

public final class R$string {
		/**
		 * 2131230720 is 0x7F080000, entry 0. Source order differs from numeric order:
		 * action_settings, listed after hello_world, has the lower entry 1.
		 */
		public static final int app_name = 2131230720;
		public static final int hello_world = 2131230722;
		/**
		 * Same name as a view ID in R$id but a different value; each class keeps its own
		 * namespace.
		 */
		public static final int action_settings = 2131230721;
		public static final int startactivityloading = 2131230723;
		public static final int mainmenu_locationbar_logo = 2131230724;
		public static final int hint_iamge_text = 2131230725;
		public static final int SMS_Dialog_Title = 2131230726;
		public static final int SMS_Dialog_Button = 2131230727;
		public static final int progressbar_text = 2131230728;
		public static final int hintmeesage = 2131230729;
		public static final int hintclose = 2131230730;
		public static final int gps_button_sure_text = 2131230731;
		public static final int gps_button_cancel_text = 2131230732;
		public static final int loading_text1 = 2131230733;
		public static final int loading_text2 = 2131230734;
		public static final int update_button_sure_text = 2131230735;
		public static final int update_button_cancel_text = 2131230736;
		public static final int update_title = 2131230737;
		public static final int selectdialog_title_text = 2131230738;
		public static final int selectdialog_listview_imagetext = 2131230739;
		public static final int sms_error_text = 2131230740;
		public static final int questionnaires_title = 2131230741;
		public static final int questionnaires_1 = 2131230742;
		public static final int questionnaires_msg = 2131230743;
		public static final int questionnaires_msg_hint = 2131230744;
		public static final int questionnaires_phone_hint = 2131230745;
		public static final int yes = 2131230746;
		public static final int no = 2131230747;
		public static final int submit = 2131230748;
		public static final int exit = 2131230749;
		/**
		 * phone, 2131230750, is entry 30 and the highest string ID.
		 */
		public static final int phone = 2131230750;
}
