package com.raltetix.rs.engine.packet;

import com.raltetix.rs.gate.GateInfo;

public final class ConnectRequest {

    public String guid;
    public String roomId;
    public String agentId;
    public String address;
    public int addressPort;
    public String productKey;
    public int applicationType;
    public int state;
    public int length;
    public int flags;
    public int mode;
    public int port;
    public int option;
    
	/**
	 * Reads the viewer address and port from the GateInfo singleton. viewerIp must be non-null by
	 * then, because length is taken from its character count.
	 */
	public ConnectRequest() {
        this.address = GateInfo.getInstance().viewerIp;
        this.addressPort = GateInfo.getInstance().viewerPort;
        this.state = 0;
        this.length = this.address.length();
        this.flags = 0;
        this.mode = 0;
        this.option = 0;
    }
}
