/*
 * Callback interface with a single no-argument onEvent notification.
 */
package com.raltetix.callback;

public interface EventListener {
	public void onEvent();
}
