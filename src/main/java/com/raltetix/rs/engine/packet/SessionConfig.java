package com.raltetix.rs.engine.packet;

public final class SessionConfig {

    public byte[] addressBuffer;
    public byte[] agentBuffer;
    public byte[] guidBuffer;
    public byte[] keyBuffer;
    public byte[] titleBuffer;
    public byte[] userBuffer;
    public byte[] pathBuffer;
    public String userName;
    public String roomId;
    public String agentId;
    public String guid;
    public String productKey;
    public String title;
    public int applicationType;
    public int state;
    public int count;
    public int mode;
    public int flagsValue;
    public int width;
    public int height;
    public int port2;
    public int sessionId;
    public int timeoutMs;
    public int retryCount;
    public int retryLimit;
    public int timeLimit;
    public int option;
    public int status;
    public int serverPort;
    public int quality;
    public String serverAddress;
    public int productType;
    
    /**
     * Every instance gets seven 128-byte buffers, so text copied into them must fit in 128 bytes.
     * The explicit zeros match Java defaults, and all String fields stay null until set.
     */
    public SessionConfig() {
    	addressBuffer 	= new byte[128];
    	agentBuffer 	= new byte[128];
    	guidBuffer 		= new byte[128];
    	keyBuffer 		= new byte[128];
    	titleBuffer 	= new byte[128];
    	userBuffer 		= new byte[128];
    	pathBuffer 		= new byte[128];
    	state = 0;
        this.count = 0;
        this.mode = 0;
        this.flagsValue = 0;
        this.quality = 0;
        this.timeLimit = 0;
        this.option = 0;
    }
}
