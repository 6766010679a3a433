package com.raltetix.rsperm;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltetix.rs.callback.MessageListener;
import com.raltetix.rs.callback.ResultSender;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.ftp.FtpPacket;
import com.raltetix.rs.channel.DataChannel;
import com.raltetix.rs.channel.DelayedSendTask;
import com.raltetix.rs.channel.EngineState;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.gate.ConnectionInfo;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.DebugUtils;
import com.raltetix.rs.util.RemoteLog;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

public final class RsPermManager {

	private RsPermNative nativeBridge;
	private Context context;
	private ResultSender listener;
	private MessageListener channelEvent;
	Timer keepAliveTimer;
	
	public final void dispatchPacket(byte[] data) {
		boolean result = false;
		int code = ByteUtils.readIntLEAt(data, 0);
		RemoteLog.info("SrnCaller", "rsperm.code : " + code);
		switch( code ){
		case 7:
			RemoteLog.info("SrnCaller", String.format("ftp-channel data: %dByte", data.length-4));
			// translate to the ftp processor
			FtpPacket ftp = new FtpPacket(data, EngineState.sequence);
			EngineState.pendingPackets.put(String.valueOf(EngineState.sequence), ftp);
			EngineState engine = ServiceBinder.getInstance(null).state;
			EngineState.processQueue();
			EngineState.sequence++;
			result = true;
			break;
		case 4:
			RemoteLog.info("SrnCaller", DebugUtils.getCallerLocation() + String.format("data-channel data: %dByte", data.length-4));
			
			DelayedSendTask task = new DelayedSendTask(data, DataChannel.sequence);

			DataChannel.pendingTasks.put(String.valueOf(DataChannel.sequence), task);

			DataChannel channel = ServiceBinder.getInstance(null).channel;
			DataChannel.processQueue();
			DataChannel.sequence++;
			result = true;
			break;
		default:		
			break;
		}
		
		if( !result && listener != null ){
			listener.send(channelEvent, code);
		}
	}

	public final boolean applyOpArgs() {
		RemoteLog.debug("SrnCaller", String.format("set opArgs: 3gbuf.%d, wifibuf.%d, bigArea.%d, to3GCheckArea.%d, to3GState.%d\n", 
				4096, 16384,
				75, 500, 200));
		byte[] buf = new byte[ 128 ];
		buf[0] = 0x07;
		int n = ByteUtils.writeIntLE(4096, buf, 1);
		n = ByteUtils.writeIntLE(16384, buf, n);
		n = ByteUtils.writeIntLE(75, buf, n);
		n = ByteUtils.writeIntLE(500, buf, n);
		n = ByteUtils.writeIntLE(200, buf, n);
		n = ByteUtils.writeIntLE(40, buf, n);
		n = ByteUtils.writeIntLE(3072, buf, n);
		n = ByteUtils.writeIntLE(16384, buf, n);
		n = ByteUtils.writeIntLE(32768, buf, n);
		int ret = nativeBridge.jd2n( buf, n);
		return ret > 0;
	}

	public final boolean sendOption( int bitOption ){
		byte[] buf = new byte[16];
		buf[0] = 1;
		int n = ByteUtils.writeIntLE(bitOption, buf, 1);
		n = ByteUtils.writeIntLE(-81, buf, n);
		int ret = nativeBridge.jd2n( buf, n);
		return ret > 0;
	}

	public final boolean setPermEnabled(boolean enabled) {
		RemoteLog.debug("SrnCaller", "perm enable update: " + enabled);
		byte[] buf = new byte[8];
		buf[0] = 9;
		int n = ByteUtils.writeIntLE(enabled ? 1 : 0, buf, 1);
		int ret = nativeBridge.jd2n( buf, n);
		return ret > 0;
	}

	public final boolean sendReset(byte[] buf, int n) {
		buf[0] = 0;
		int ret = nativeBridge.jd2n( buf, n);
		return ret > 0;
	}

	public final int readCode(byte[] data) {
		return -1;
	}

	public final void stop() {
		if( keepAliveTimer != null){
			keepAliveTimer.cancel(); keepAliveTimer = null;
		}
		byte[] buf = new byte[1];
		buf[0] = 3;
		nativeBridge.jd2n( buf, 1 );
	}

	public final boolean sendQuery(byte[] buf, int n) {
		buf[0] = 0x0C;
		int ret = nativeBridge.jd2n( buf, n);
		return ret > 0;
	}
	
    public final boolean connect() throws RsException {
		ConnectionInfo ci = new ConnectionInfo();
		ci.connect();
		String url = ci.optionsText;
		
		Context context = AppContext.context;
		SharedPreferences sp = context.getSharedPreferences("reconnect.info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("connurl", "");
		editor.putString("roomid", "");
		editor.putString("agentid", "");
		editor.putString("guid", "");
		editor.commit();
		
		{
			int n = 0;			//URL 정보
			try {
				n = url.getBytes("UTF-8").length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	
			n += 16;
			
			byte[] buf = new byte[ n &  0xffffffc ];
			buf[0] = 0x04;
			n = ByteUtils.writeIntLE(1, buf, 1);
			n = ByteUtils.writeIntLE(65, buf, n);
			
			int ret = nativeBridge .jd2n(buf, n);
			if (ret <= 0) {
				RemoteLog.error("SrnCaller", "setup input: " + ret);
				return false;
			}
	
			buf[0] = 0x02;
			n = ByteUtils.writeString(buf, 1, url);
			ret = nativeBridge.jd2n(buf, n);
			if (ret <= 0) {
				RemoteLog.error("SrnCaller","connect: " + ret);
				return false;
			}
		}
		
		return true;
	}

	public final int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = cm.getActiveNetworkInfo();
		if( active == null )
			return -1;
		String typeName = active.getTypeName();
		if( typeName.equals("WIFI"))
			return 11;
		else{
			return 3;
		}
	}
}
