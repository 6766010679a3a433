package com.raltetix.rs.engine.input.uinput;

import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.uinput.UinputNative;

/**
 *	Sends session commands to the native uinput bridge.
 */
public final class UInputSession
{
	private static UinputNative uinput;

    /**
     *	close uinput session
     */
    public static boolean closeSession() {
		RemoteLog.info("UInputBind", "closeSession");    	    	

		// The first command is type byte 0 followed by four zero shorts written little-endian.
		// Position ends at 9, so only nine of the twelve bytes are passed to jd2n, and its result
		// is ignored.
		byte[] closeCommand = new byte[12];
		closeCommand[0] = 0;
        int position = 1;
		position = ByteUtils.writeShortLE(0, closeCommand, position);
		position = ByteUtils.writeShortLE(0, closeCommand, position);
		position = ByteUtils.writeShortLE(0, closeCommand, position);
		position = ByteUtils.writeShortLE(0, closeCommand, position);
		uinput.jd2n(closeCommand, position);				

		// The second command is type byte 1 followed by a string written from offset 1. Only this
		// call decides the return value: success means jd2n returned more than zero.
		byte[] motionParams = new byte[512];
		motionParams[0] = 1;
        position = ByteUtils.writeString(motionParams, 1, null);
        boolean initWritten = uinput.jd2n(motionParams, position) > 0;

		// reset runs after both commands whatever they returned.
		uinput.reset();
        
    	return initWritten;    	
    }    
    
    
	public final int je02(byte[] data) {
		RemoteLog.info("UInputBind", "je02");		
		
		return 0;
	}

	/**
	 * Only logs how many bytes arrived. A null array throws NullPointerException.
	 */
	public void notifyEvent(byte[] data) {
		RemoteLog.info("UInputBind", String.format("callback: %d byte received",data.length));
	}
}
