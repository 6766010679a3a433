/*
 * Holds integer IDs for themes and styles: entries 0 to 8 of type 0x09, starting at 2131296256
 * (0x7F090000).
 */
package com.samsung.sdsc.sdg.android;

public final class R$style {
		public static final int AppBaseTheme = 2131296256;

		/**
		 * Values rise by one in declaration order, up to 2131296264.
		 */
		public static final int AppTheme = 2131296257;
		public static final int Theme_Start = 2131296258;
		public static final int SMSdialog=2131296259;
		public static final int ProgressBar_dialog=2131296260;
		public static final int rs_Theme_BorderlessDialog=2131296261;
		public static final int Dialog=2131296262;
		public static final int DialogQuestionnaires=2131296263;
		public static final int Theme_BorderlessDialog=2131296264;
	}
