/*
 * Holds integer IDs for layout resources; each ID is passed to an inflater or content setter to
 * build a view tree. Values run from 2130903040 to 2130903061, following the alphabetical order of
 * the names.
 */
package com.samsung.sdsc.sdg.android;

public final class R$layout {
		/**
		 * 2130903040 is 0x7F030000, entry 0 of type 0x03; the 22 layouts fill entries 0 to 21.
		 */
		public static final int activity_main = 2130903040;
		public static final int activity_maps = 2130903041;
		public static final int buttonstart_loading=2130903042;
		public static final int dialog_checknet = 2130903043;
		public static final int feedback = 2130903044;
		public static final int gpsdialog = 2130903045;
		public static final int hintmessage=2130903046;
		public static final int listview_routeplan=2130903047;
		public static final int ln_loading = 2130903048;
		public static final int ln_loading_pro = 2130903049;
		public static final int ln_mainmenu=2130903050;
		public static final int ln_register=2130903051;
		public static final int ln_submenu=2130903052;
		public static final int loadingdialog=2130903053;
		public static final int mywebview = 2130903054;
		public static final int order_shop=2130903055;
		public static final int questionnaires=2130903056;
		public static final int questionnairesdialog=2130903057;
		/**
		 * Shares its name with an ID in R$id but not its value.
		 */
		public static final int select_listview = 2130903058;
		public static final int slectdialog = 2130903059;
		public static final int smsdialog=2130903060;
		public static final int updateversiondialog = 2130903061;

	}
