/*
 * Callback interface with one no-argument onNotify method returning nothing.
 */
package com.raltetix.callback;

public interface Notifier {
	public void onNotify();
}
