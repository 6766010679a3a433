package com.raltetix.rs.gate;

import com.raltetix.rs.util.ParamBuilder;

public final class RemoteOptions 
{
	private final String optionName = "RemoteCallOption";
	
	public boolean unicode = false;
	public int mainMessageWindow = 0;
	public int messageCode = 0;
	public int ieHandle = 0;
	public int iePid = 0;
	public int productCode = 0;
	public long rpcServerKey = 0;
	public long mainServerKey = 0;
	public String roomId = "";
	public String viewerGuid = "";
	public String viewerAddress = "";
	public String viewerIp = "";
	public int viewerPort = 0;
	public String vHubAddress = "";
	public String vHubIp = "";
	public int vHubPort = 0;
	public boolean autoCam = false;
	public boolean autoProxy = false;
	public boolean useProxy = false;
	public String proxyAddress = "";
	public int proxyPort = 0;
	public String proxyUserId = "";
	public String proxyPassword = "";
	public boolean useApproval = false;
	public int controlCode = 0;
	public int kbdMouseState = 0;
	public boolean usePincode = false;
	public int reconnectFlag = 0;
	public int reconnectCheckPid = 0;
	public int pincode;
	public boolean deleteAfterRemoteControl = false;
	public String viewerId;
	public String viewerName;
	public String endMessagePageUrl;
	public String customEndPageUrl;
	public String closeSessionPageUrl;
	public String customChatUrl;
	public String connectPageUrl;
	public String rebootReconnectPageUrl;
	public String userInfo;
	public int hostType;
	public int guideDlgType;
	public int guideDlgNotMin;
	public int controlMsgHide;
	public boolean useSsl = true;
	public boolean realSsl = true;
	public String encryptKey;
	public boolean useCrc = false;
	public int engineMode;
	public boolean notUsePopupMenu = false;
	public boolean chatWindowOpened = false;
	public boolean terminalService = false;
	public boolean logFileRecord = false;
	public int addSessionKey = 0;
	public String updateServerAddress = "";
	public int updateServerPort = 0;
	public String updateWorkDirectory = "";
	public int startSessionId = 0;
	public String apiRpcServer = "";
	public String rsfxPlayerSetup = "";
	public boolean serverRecord = false;
	
	
	public RemoteOptions()
	{
		rpcServerKey = (long)(Math.random()*1000000%1000000);
	}
	
	public ParamBuilder options = new ParamBuilder();
	
	public final boolean writeOptions()
	{
		try {			
			options.put("isUnicode", unicode);
			options.put("mainMsgWnd", mainMessageWindow);
			options.put("msgCode", messageCode);
			options.put("IEHandle", ieHandle);
			options.put("IEPID", iePid);
			options.put("productCode", productCode);
			options.put("rpcServerKey", rpcServerKey);
			options.put("mainServerKey", mainServerKey);
			options.put("roomID", roomId);
			options.put("viewerGUID", viewerGuid);
			options.put("viewerAddress", viewerAddress);
			options.put("viewerIP", viewerIp);
			options.put("viewerPort", viewerPort);
			options.put("vHubAddress",vHubAddress);
			options.put("vHubIP", vHubIp);
			options.put("vHubPort", vHubPort);
			options.put("isAutoCAM", autoCam);
			options.put("isAutoProxy", autoProxy);
			options.put("isUseProxy", useProxy);
			options.put("proxyAddress", proxyAddress);
			options.put("proxyPort", proxyPort);
			options.put("proxyUserIden", proxyUserId);
			options.put("proxyPassword", proxyPassword);
			options.put("isUseApproval", useApproval);
			options.put("controlCode", controlCode);
			options.put("kbdMouseState", kbdMouseState);
			options.put("isUsePincode", usePincode);
			options.put("reconnectFlag", reconnectFlag);
			options.put("reconnectCheckPID", reconnectCheckPid);
			options.put("pincode", pincode);	
			options.put("isDeleteAfterRemoteControl", deleteAfterRemoteControl);
			options.put("viewerID", viewerId);
			options.put("viewerName", viewerName);
			options.put("endMsgPageURL", endMessagePageUrl);
			options.put("customEndPageURL", customEndPageUrl);
			options.put("closeSessionPageURL", closeSessionPageUrl);
			options.put("customChatURL", customChatUrl);
			options.put("connectPageURL", connectPageUrl);
			options.put("rebootReconnectPageURL", rebootReconnectPageUrl);
			options.put("userInfo", userInfo);
			options.put("hostType", hostType);
			options.put("guideDlgType", guideDlgType);
			options.put("guideDlgNotMin", guideDlgNotMin);
			options.put("controlMsgHide", controlMsgHide);
			options.put("isUseSSL", useSsl);
			options.put("realSSL", realSsl);
			options.put("encryptKey", encryptKey);
			options.put("isUseCRC", useCrc);
			options.put("engineMode", engineMode);
			options.put("isNotUsePopupMenu", notUsePopupMenu);
			options.put("isChatWindowOpened", chatWindowOpened);
			options.put("isTerminalService", terminalService);
			options.put("isLogFileRecord", logFileRecord);
			options.put("addSessionKey", addSessionKey);
			options.put("updateServerAddress", updateServerAddress);
			options.put("updateServerPort", updateServerPort);
			options.put("updateWorkDirectory", updateWorkDirectory);
			options.put("startSessionID", startSessionId);
			options.put("APIRPCServer", apiRpcServer);
			options.put("rsfxPlayerSetup", rsfxPlayerSetup);
			options.put("serverRecord", serverRecord);			
				
		} catch(Exception e) {
			
		}	
		
		return true;
	}
}
