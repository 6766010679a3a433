package com.raltetix.rs.gate;

/**
 * Connection details kept for logging. Strings start null and ints start 0, so any string not yet
 * set prints as "null".
 */
public final class ConnectInfoDump {

	int applicationType;
    String roomId;
    String agentId;
    String guid;
    String productKey;
    public int productType;
    int sessionServerPort;
    String sessionServerAddress;
    String updateServerAddress;
    int updateServerPort;
    String initPageUrl;
    String connectPageUrl;
    String reconnectPageUrl;
    final GateInfo gateInfo;

	public ConnectInfoDump(GateInfo gateInfo) {
        this.gateInfo = gateInfo;
        this.applicationType = 0;
        this.roomId = null;
        this.agentId = null;
        this.guid = null;
        this.productKey = null;
        this.productType = 0;
        this.sessionServerAddress = null;
        this.sessionServerPort = 0;
        this.updateServerAddress = null;
        this.updateServerPort = 0;
        this.initPageUrl = null;
        this.connectPageUrl = null;
        this.reconnectPageUrl = null;
    }

    /**
     * Writes thirteen lines in field order, with padding so the equals signs line up; the last
     * line has no trailing newline. A fresh instance gives, for example,
     * "ConnectInfo.sessionServerPort    = 0".
     */
    public final String toString() {
        String infoText = "";
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.applicationType      = ").append(Integer.toString(this.applicationType)).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.roomId               = ").append(this.roomId).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.agentId              = ").append(this.agentId).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.guid                 = ").append(this.guid).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.productKey           = ").append(this.productKey).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.prodyctType          = ").append(Integer.toString(this.productType)).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.sessionServerAddress = ").append(this.sessionServerAddress).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.sessionServerPort    = ").append(Integer.toString(this.sessionServerPort)).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.updateServerAddress  = ").append(this.updateServerAddress).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.updateServerPort     = ").append(Integer.toString(this.updateServerPort)).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.initPageURL          = ").append(this.initPageUrl).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.connectPageURL       = ").append(this.connectPageUrl).append("\n").toString();
        infoText = new StringBuilder(String.valueOf(infoText)).append("ConnectInfo.reconnectPageURL     = ").append(this.reconnectPageUrl).toString();
        return infoText;
    }
}
