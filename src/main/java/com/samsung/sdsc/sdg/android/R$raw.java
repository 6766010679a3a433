/*
 * Holds integer IDs for raw resources, which are opened as streams rather than parsed. The 21
 * constants take entries 0 to 20 in the alphabetical order of their names.
 */
package com.samsung.sdsc.sdg.android;

public final class R$raw {
		/**
		 * 2131034112 is 0x7F050000, which is package 0x7F, type 0x05 and entry 0.
		 */
		public static final int a_1 = 2131034112;
		public static final int a_1_1 = 2131034113;
		public static final int b = 2131034114;
		public static final int b_1_1 = 2131034115;
		public static final int b_1_3 = 2131034116;
		public static final int b_2_1 = 2131034117;
		public static final int b_3_1 = 2131034118;
		public static final int b_4_1 = 2131034119;
		public static final int b_5_1 = 2131034120;
		public static final int b_6 = 2131034121;
		public static final int b_6_1_1 = 2131034122;
		public static final int b_6_2_1 = 2131034123;
		public static final int c_1 = 2131034124;
		public static final int c_2 = 2131034125;
		public static final int d = 2131034126;
		public static final int d_1_1 = 2131034127;
		public static final int d_2_1 = 2131034128;
		public static final int e = 2131034129;
		public static final int f = 2131034130;
		public static final int g = 2131034131;
		public static final int z = 2131034132;
	}
