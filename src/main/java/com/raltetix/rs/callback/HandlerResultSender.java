package com.raltetix.rs.callback;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.packet.Packet;

/**
 * Posts packets through a Handler, so MessageListener callbacks run on the looper of the thread
 * that built this sender. Construct it on a thread that has a Looper.
 */
public final class HandlerResultSender implements Handler.Callback, ResultSender {
	private Handler handler = null;

	public HandlerResultSender() {
		this.handler = new Handler(this);
	}

	private synchronized void dispatch(MessageListener callback, int type,
																		 Object object) {
		if (handler != null) {
			Packet pkt = Packet.create(callback, type, object);
			handler.obtainMessage(0, pkt).sendToTarget();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.raltetix.rs.callback.ResultSender#send(com.raltetix.rs.callback.MessageListener, int)
	 */
	@Override
	public final synchronized void send(MessageListener handler, int type) {
		dispatch(handler, type, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.raltetix.rs.callback.ResultSender#send(com.raltetix.rs.callback.MessageListener, java.lang.Object)
	 */
	@Override
	public final synchronized void send(MessageListener handler, Object ext) {
		// Object sends always carry type 0, and the object becomes the payload.
		dispatch(handler, 0, ext);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// Copies the packet into a fresh Message because the posted one is recycled once dispatch
		// returns. Returning false lets the Handler also run its own handleMessage.
		if ((msg.obj != null) && (msg.obj instanceof Packet)) {
			Packet pkt = (Packet)msg.obj;
			Message m = Message.obtain();
			m.what = pkt.type;
			m.arg1 = pkt.sequence;
			m.arg2 = pkt.status;
			m.obj = pkt.payload;
			if (pkt.handler != null) {
				pkt.handler.onMessage(m);
			}
		}
		return false;
	}
}
