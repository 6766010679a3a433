/*
 * Loads the librc45 native library and owns two session runnables, a data channel and a stream
 * channel, each run on its own thread. The constructor stores the context and result sender,
 * publishes itself as the static instance, then loads the library. The sessions live in static
 * fields, so isReady can check from anywhere that both exist and are busy. release winds both down
 * in order, clears the shared state and then notifies the caller.
 */
package com.raltetix.jni;

import android.content.Context;

import com.raltetix.callback.EventListener;
import com.raltetix.rs.activity.edit.PreviewActivity;
import com.raltetix.rs.callback.HandlerResultSender;
import com.raltetix.rs.callback.ResultSender;
import com.raltetix.rs.channel.DataChannelThread;
import com.raltetix.rs.channel.StreamChannel;
import com.raltetix.rs.thread.ThreadControl;
import com.raltetix.rs.util.RemoteLog;

/**
 * Caller for the librc45.so native library.
 */
public class RC45 {

	private final String logTag = "SrnCaller";

	private Context context = null;
	/**
	 * Static so that isReady and other classes can reach the live sessions; each start call
	 * replaces one, and release sets both back to null.
	 */
	public static DataChannelThread remoteSession = null;
	public static StreamChannel screenSession = null;

	private Thread sessionThread = null;
	private Thread screenThread = null;
	private HandlerResultSender listener = null;

	private PreviewActivity previewActivity = null;

	private static RC45 instance = null;

	/**
	 * callBack must be a HandlerResultSender or the cast throws ClassCastException; instance is
	 * published before the library loads.
	 */
	public RC45(Context context, ResultSender callBack) {
		this.context = context;
		listener = (HandlerResultSender) callBack;
		instance = this;
		loadLibrary(this.context);
	}

	public static RC45 getInstance() {
		return instance;
	}

	/**
	 * True only when both sessions exist and both report busy.
	 */
	public static boolean isReady() {
		if (remoteSession != null && screenSession != null && remoteSession.isBusy() && screenSession.isBusy()) {
			return true;
		}

		return false;
	}

	public void je01(byte[] packet) {
	}

	public int je02(byte[] packet) {
		return -1;
	}

	public int je03() {
		return -1;
	}

	/* Native Method */
	public native boolean rc45_scb(Object callback, Context c);

	public native int rc45_d2n(byte[] frame, int flags);

	/**
	 * The channel is given its thread before start(), so the thread is already set when the run
	 * begins.
	 */
	public final void startScreenSession(final String sessionId, ThreadControl control) {
		screenSession = new StreamChannel(context, sessionId, listener, control);
		screenThread = new Thread(screenSession);
		screenSession.setThread(screenThread);
		screenThread.start();
	}

	public final void startRemoteSession(ThreadControl control) {
		remoteSession = new DataChannelThread(this.context, "123456", listener, control);
		sessionThread = new Thread(remoteSession);
		remoteSession.setThread(sessionThread);
		sessionThread.start();
	}

	/**
	 * Returns -1 when the native call throws an Exception; Errors such as UnsatisfiedLinkError are
	 * not caught and still propagate.
	 */
	public final int decode(byte[] rawData, int flag) {
		int result = -1;
		try {
			/* JNI 호출 */
			result = rc45_d2n(rawData, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final PreviewActivity getPreviewActivity() {
		return previewActivity;
	}

	public final void setPreviewActivity(PreviewActivity activity) {
		this.previewActivity = activity;
	}
	
	/**
	 * Loads librc45.so from the application's lib folder.
	 * @param context : activity
	 * @return always true
	 */
	private static boolean loadLibrary(Context context) {
		// load is never changed, so the method returns true whether or not loading succeeded.
		boolean load = true;
		String libFolder = context.getApplicationInfo().nativeLibraryDir + "/";
		try {
			RemoteLog.info("SrnCaller", "mLibFolder : " + libFolder);
			System.load(libFolder + "librc45.so");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return load;
	}
	
	/**
	 * The steps run in a fixed order: the screen channel gets a writeData message, both channels
	 * are marked stopped, then they are stopped and closed, and the threads are interrupted last.
	 * The static fields and instance are cleared, so getInstance returns null afterwards; callback
	 * must not be null because onEvent is always called.
	 */
	public final void release(EventListener callback) {
		// 1. 화면 스레드를 중지한다.
		if (screenSession != null)
			screenSession.writeData(null, 153, 0, 0, 1, 0);

		// 2. 소켓 하트비트를 중지한다.
		if (remoteSession != null)
			remoteSession.markStopped();

		// 3. 화면 소켓 통신을 중지한다.
		if (screenSession != null)
			screenSession.markStopped();

		// 4. 중지된 화면 스레드를 종료한다
		if (remoteSession != null) {
			remoteSession.stop();
			remoteSession = null;
		}

		if (screenSession != null) {
			screenSession.close();
			screenSession = null;
		}

		if (sessionThread != null)
			sessionThread.interrupt();
		
		if (screenThread != null)
			screenThread.interrupt();

		context = null;
		listener = null;
		instance = null;
		callback.onEvent();
	}
	
}
