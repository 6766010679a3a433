/*
 * Holds integer IDs for dimension resources such as margins, heights, widths and text sizes. Each
 * value is a lookup key, so code passes it to the platform's Resources to get the size scaled for
 * the device. The constants are public static final ints, so any caller compiles the number in and
 * must be rebuilt if one changes.
 */
package com.samsung.sdsc.sdg.android;

public final class R$dimen {
        /**
         * 2131165184 is 0x7F070000, which is package 0x7F, type 0x07 and entry 0. The fields that
         * follow count up by one, ending at entry 52 with sms_error_textsize.
         */
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
		public static final int menu_topbar_height = 2131165186;
		public static final int menu_topbar_paddingleft = 2131165187;
		public static final int menu_topbar_paddingright = 2131165188;
		public static final int menu_topbar_imglogo_width = 2131165189;
		public static final int menu_topbar_imglogo_height = 2131165190;
		public static final int setting_width = 2131165191;
		public static final int setting_height = 2131165192;
		public static final int back_width = 2131165193;
		public static final int back_height = 2131165194;
		public static final int sms_button_width = 2131165195;
		public static final int sms_button_height = 2131165196;
		/**
		 * Despite the name, this holds an ID rather than a text size; resolve it to a dimension
		 * before using it as a size.
		 */
		public static final int sms_button_textsize = 2131165197;
		public static final int sms_dialog_title = 2131165198;
		public static final int sms_dialog_padding = 2131165199;
		public static final int sms_dialog_edittext_height = 2131165200;
		public static final int sms_dialog_edittext_textsize = 2131165201;
		public static final int gps_dialog_title_textsize = 2131165202;
		public static final int gps_dialog_input_text_height = 2131165203;
		public static final int gps_dialog_input_textsize = 2131165204;
		public static final int gps_dialog_padding = 2131165205;
		public static final int gbs_button_width = 2131165206;
		/**
		 * IDs stay distinct within this type. A new constant placed here would need an unused
		 * entry number; 2131165237 is the next one after the last field.
		 */
		public static final int gbs_button_height = 2131165207;	
		public static final int loading_text_size = 2131165208;
		public static final int loading_text_marginBottom = 2131165209;
		public static final int updateversion_message_height = 2131165210;
		public static final int loading_pro_width = 2131165211;
		public static final int loading_pro_height = 2131165212;
		public static final int loading_pro_padding = 2131165213;
		public static final int hintmessage_text_padding = 2131165214;
		public static final int hintmessage_text_height = 2131165215;
		public static final int hintmessage_textview_button_height = 2131165216;
		public static final int hintmessage_layout = 2131165217;
		public static final int hintmessage_image_width = 2131165218;
		public static final int hintmessage_image_height = 2131165219;
		public static final int selectdialog_title_height = 2131165220;
		public static final int selectdialog_title_paddingLeft = 2131165221;
		public static final int selectdialog_title_paddingRight = 2131165222;
		public static final int selectdialog_title_closebutton_width = 2131165223;
		public static final int selectdialog_title_closebutton_height = 2131165224;
		public static final int selectdialog_title_textsize = 2131165225;
		public static final int selectdialog_listview_paddingLeft = 2131165226;
		public static final int selectdialog_listview_paddingRight = 2131165227;
		public static final int select_listview_padding = 2131165228;
		public static final int select_listview_height = 2131165229;
		public static final int select_listview_textsize = 2131165230;
		public static final int select_listview_ImageView_width = 2131165231;
		public static final int select_listview_ImageView_height = 2131165232;
		public static final int sms_edittext_linearLayout = 2131165233;
		public static final int sms_edittext_paddingLeft = 2131165234;
		public static final int sms_error_height = 2131165235;
		/**
		 * This is the last entry: 2131165236 minus 2131165184 gives 52, so the class holds 53
		 * dimension IDs numbered 0 to 52.
		 */
		public static final int sms_error_textsize = 2131165236;

	}
