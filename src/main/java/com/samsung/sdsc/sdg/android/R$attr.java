/*
 * Holds no attribute resource IDs; its class body is empty.
 */
package com.samsung.sdsc.sdg.android;

public final class R$attr {
	}
