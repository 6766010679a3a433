/*
 * Holds one XML resource ID, 2130968576, which is 0x7F040000.
 */
package com.samsung.sdsc.sdg.android;

public final class R$xml {
		public static final int config = 2130968576;
	}
