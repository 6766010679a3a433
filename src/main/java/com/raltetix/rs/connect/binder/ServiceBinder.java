package com.raltetix.rs.connect.binder;

import android.content.Context;

import com.raltetix.jni.RC45;
import com.raltetix.rs.SessionProvider;
import com.raltetix.rs.activity.edit.PreviewActivity;
import com.raltetix.rs.channel.DataChannel;
import com.raltetix.rs.channel.EngineState;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.receiver.NetworkStateMonitor;
import com.raltetix.rs.thread.ThreadControl;
import com.raltetix.rs.util.RemoteLog;

/**
 * The session manager, one per process. It loads the engine (librc45, through RC45), makes the
 * RC45 session once the gateway has answered, with the listener the connect screen gave, and owns
 * the RS command channel to the relay's vhub (DataChannel), the file-transfer state and the
 * network watch.
 */
public final class ServiceBinder {
	/** A session is made and not yet closed. */
	public static boolean sessionOpen;
	/** Engine loads in this process; the connect screen ends the process at 5. */
	public static int launchCount;
	private static ServiceBinder instance;
	private static ThreadControl listener;
	private static Thread engineThread;

	public final DataChannel channel = new DataChannel();
	public final EngineState state = new EngineState();
	private Context context;
	private SessionProvider provider;
	private RC45 engine;
	private NetworkStateMonitor networkMonitor;

	/** A non-null context becomes the one sessions are made with. */
	public static synchronized ServiceBinder getInstance(Context context) {
		if (instance == null) {
			instance = new ServiceBinder();
		}
		if (context != null) {
			instance.context = context;
		}
		return instance;
	}

	/** Loads the engine in the background, so the screen that binds it goes on. */
	public static void procBindEngine() {
		engineThread = new Thread() {
			@Override
			public void run() {
				getInstance(null).launchEngine();
			}
		};
		engineThread.start();
	}

	/** Waits until a load started by procBindEngine is over. */
	public void waitForEngine() throws InterruptedException {
		if (engineThread != null) {
			engineThread.join();
		}
	}

	public synchronized void launchEngine() {
		if (this.engine == null) {
			this.engine = new RC45(this.context, sessionProvider().getSession());
			launchCount++;
		}
	}

	public boolean isEngineBound() {
		return this.engine != null;
	}

	/** Both channels of the RC45 session are up. */
	public boolean isEngineConnected() {
		return RC45.isReady();
	}

	public void setListener(SessionProvider provider) {
		this.provider = provider;
	}

	/** The connect flow's observer: the session is made now and reports its events to it. */
	public static void setListener(ThreadControl control) {
		listener = control;
		getInstance(null).makeSession(null);
	}

	/**
	 * Starts the RC45 session to the viewer the gateway named, opens the RS channel to the vhub and,
	 * once it is up, reports the network type on it from then on.
	 */
	public void makeSession(Context context) {
		if (context != null) {
			this.context = context;
		}
		launchEngine();
		this.engine.startRemoteSession(listener);
		sessionOpen = true;
		this.channel.open(this.context, GateInfo.getInstance().vhubIp, GateInfo.getInstance().vhubPort, new Runnable() {
			@Override
			public void run() {
				if (networkMonitor == null) {
					networkMonitor = new NetworkStateMonitor(ServiceBinder.this.context.getApplicationContext(), ServiceBinder.this);
				}
			}
		});
	}

	/** Screen lock off (true) or on (false) for the viewer's remote input. */
	public void sendFlag(boolean enabled) {
		if (this.channel.caller != null) {
			this.channel.caller.sendPermissionEnable(enabled);
		}
	}

	/** The network type (0 none, 11 wifi, 3 mobile, -1 leaving wifi) as the engine's option. */
	public void sendCommand(int netType) {
		RemoteLog.info("ServiceBinder", "network type : " + netType);
		if (this.channel.caller != null) {
			this.channel.caller.sendRequestId(netType);
		}
	}

	/** Ends the session's channels, so the next makeSession starts afresh. */
	public void release() {
		sessionOpen = false;
		this.channel.close();
		this.engine = null;
		if (this.networkMonitor != null) {
			this.networkMonitor.unregister();
			this.networkMonitor = null;
		}
	}

	/** The user closes the session: the preview stops it, and the channels end. */
	public static void closeSession() {
		if (PreviewActivity.getInstance() != null) {
			PreviewActivity.getInstance().stopSession();
		}
		getInstance(null).release();
	}

	private SessionProvider sessionProvider() {
		return this.context instanceof SessionProvider ? (SessionProvider) this.context : this.provider;
	}
}
