/*
 * Holds one menu resource ID, 2131361792, which is 0x7F0A0000.
 */
package com.samsung.sdsc.sdg.android;

public final class R$menu {
		public static final int main = 2131361792;
	}
