package com.raltetix.rs.engine.packet;

public final class SessionConfig {

    public byte[] addressBuffer;
    public byte[] agentBuffer;
    public byte[] guidBuffer;
    public byte[] keyBuffer;
    public byte[] titleBuffer;
    public byte[] userBuffer;
    public byte[] pathBuffer;
    public String user;
    public String appName;
    public String vendor;
    public String token;
    public String id;
    public String name;
    public int messageType;
    public int userLength;
    public int appNameLength;
    public int vendorLength;
    public int vendorFlags;
    public int vendorOption;
    public int tokenLength;
    public int gateType;
    public int gateOption;
    public int idLength;
    public int nameLength;
    public int nameFlags;
    public int valueLength;
    public int valueFlags;
    public int sessionFlags;
    public int reserved;
    public int version;
    public String value;
    public int connType;
    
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
    	userLength = 0;
        this.appNameLength = 0;
        this.vendorLength = 0;
        this.vendorFlags = 0;
        this.version = 0;
        this.valueLength = 0;
        this.valueFlags = 0;
    }
}
