/*
 * Worker thread that prepares a Looper, then twice sends an empty message with code 0 to the
 * service's noticeHandler, sleeping three seconds after each send.
 */
package com.raltetix.rs.service;

import android.os.Looper;

final class MessageLoopThread extends Thread {
	final SupportService service;
	
	MessageLoopThread(SupportService theService)
	{
		service = theService;
	}

	@Override
	public final void run() {
		Looper.prepare();

		for (int i = 0; i < 2; ++i) {
			try {
				service.noticeHandler.sendEmptyMessage(0);
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		Looper.myLooper().quit();
		Looper.loop();
	}
}
