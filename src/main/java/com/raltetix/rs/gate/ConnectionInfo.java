package com.raltetix.rs.gate;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.sysinfo.SystemInfo;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.DebugUtils;
import com.raltetix.rs.util.ParamBuilder;
import com.raltetix.rs.util.RemoteLog;

/**
 * Asks the connect page for connection settings, keeps the parsed reply values in these fields,
 * and builds the option text handed to the session.
 */
public class ConnectionInfo
{

	// general
	private boolean ready;
	private int retCode;
	
	public String optionsText;
	// options
	private ConnectOptions options;
	private final String logTag = "ConnectionInfo";
	public String encryptKey;
	public String vhubAddr;
	public String vhubIp;
	public int vhubPort;
	public String viewerAddr;
	public String viewerIp;
	public int viewerPort;
	public static String extraName;
	public static String extraValue;
	public static String viewerId;
	public static String viewerName;
	public int ctrlCode; 
	public boolean localRecordClient;
	public String rsfxPlayerSetup;
	public int guideDlgType;
	public int guideDlgNotMin;
	public boolean ctrlMsgHide;
	public boolean uninstall;
	public String urlEndMsg;  
	public String endLinkUrl;  
	public String closeSessionPageUrl; 
	public String customChatUrl; 
	public boolean afterAgree;
	public boolean useSsl;
	public boolean useRealSsl;
	public boolean useCrc; 
	public String updateSvrAddr;
	public int updateSvrPort;
	public String updateWorkDir;
	
	// Turns URL-encoded ampersands back into '&'.
	private static String unescapeAmp(String value)
	{
		if(value != null)
		{
			// replaceAll takes a regex, and "%26" has no special characters, so it matches
			// literally. A null value is returned unchanged.
			value = value.replaceAll("%26", "&");
		}
		
		return value;
	}
	
	/**
	 * A flag counts as set only when it equals exactly 1, so 2 or -1 give false.
	 */
	private static boolean isTrue(int value)
	{
		return value == 1;
	}
	
	public ConnectionInfo()
	{
		this.ready = true;
		this.retCode = 0;
		this.optionsText = "";
		this.options = null;		
	}

	/**
	 * Sends device and reconnect details to the connect page and reads the tagged reply. Every
	 * failure, a RETCODE other than 100 included, ends in RsException with code 20011.
	 */
	public void connect() throws RsException {
		HttpQuery httpQuery = new HttpQuery();
		ParamBuilder params = new ParamBuilder();
		String res;
		SharedPreferences pref;
		
		String ipAddress = SystemInfo.getIpAddress();
		params.clear();
		
		String os = "Android";
					
		// Values saved for reconnecting are used first. A missing key gives an empty string, never
		// null.
		pref = AppContext.context.getSharedPreferences("reconnect.info", Context.MODE_PRIVATE);
		String pageUrl = pref.getString("connurl", "");
		String roomId = pref.getString("roomid", "");
		String agentId = pref.getString("agentid", "");
		String guid = pref.getString("guid", "");
		
		// With no saved URL, the configured connect URL is used.
		if (pageUrl.length() <= 0 || pageUrl.equals("")) {
			pageUrl = CoreVariables.connectUrl;
		}
		
		try
		{
			params.put("room_id", roomId);
			params.put("agentid", agentId);
			params.put("guid", guid);
			params.put("customerlocaladdr", ipAddress);
			params.put("customermac", SystemInfo.getMacAddress());
			params.put("customeros", os);
			params.put("customerpcname", os);
			params.put("applicationtype", 0);
			
			String requestParams = params.toQueryString();
			// The chosen URL becomes the global connect URL before the request is sent, so it
			// stays in place even if this request fails.
			CoreVariables.connectUrl = pageUrl;
			String requestUrl = pageUrl;
 
			assert requestUrl != null;
			
			res = httpQuery.request(requestUrl, requestParams);
			
			RemoteLog.debug(logTag, DebugUtils.getCallerLocation() + "------TODO-------: " + (res != null ? res : ".........null result"));		

			if (res == "") {
				throw new RsException(this, 20011, null);
			} else {
				// Any RETCODE other than 100 aborts before any field or the saved reconnect data
				// is touched.
				this.retCode = AppContext.getTagInt(res, "RETCODE");
				if (this.retCode != 100) {
					throw new RsException(this, 20011, null);
				}
				// Fields are filled only when CONNECTIONINFO is found at an offset above 0. If it
				// is not, the fields keep their earlier values, but the saved reconnect data is
				// still cleared.
				int blockOffset = AppContext.findTag(res, "CONNECTIONINFO");
				if (blockOffset > 0) {
					// String values are searched from the block offset. Integer values are read
					// with getTagInt, which takes no offset.
					this.vhubAddr = AppContext.getTagValue(res, "VHUBADDR", blockOffset);
					this.vhubIp = AppContext.getTagValue(res, "VHUBIP", blockOffset);
					this.vhubPort = AppContext.getTagInt(res, "VHUBPORT");
					this.viewerAddr = AppContext.getTagValue(res, "VIEWERADDR", blockOffset);
					this.viewerIp = AppContext.getTagValue(res, "VIEWERIP", blockOffset);
					if(this.viewerIp == "") this.viewerIp = this.viewerAddr;
					this.viewerPort = AppContext.getTagInt(res, "VIEWERPORT");
					this.viewerId = AppContext.getTagValue(res, "VIEWERID", blockOffset);
					this.viewerName = AppContext.getTagValue(res, "VIEWERNAME", blockOffset);
				    this.ctrlCode   = AppContext.getTagInt(res, "CTRLCODE");
				    this.localRecordClient = isTrue(AppContext.getTagInt(res, "LOCALRECORD_CLIENT"));
				    this.rsfxPlayerSetup   = AppContext.getTagValue(res, "RSFXPLAYER_SETUPEXE", blockOffset); 
				    this.guideDlgType  = AppContext.getTagInt(res, "GUIDEDLGTYPE"); 
				    this.guideDlgNotMin = AppContext.getTagInt(res, "GUIDENOTMIN");
				    this.ctrlMsgHide    = isTrue(AppContext.getTagInt(res, "CTRLMSGHIDE"));
				    this.uninstall = isTrue(AppContext.getTagInt(res, "UNINSTALL"));				    
				    this.urlEndMsg = AppContext.getTagValue(res, "URL_ENDMSG", blockOffset); 
				    // Ampersands escaped as %26 in the reply are restored in the three page URLs.
				    this.urlEndMsg = this.unescapeAmp(this.urlEndMsg);
				    this.endLinkUrl = AppContext.getTagValue(res, "ENDLINKURL", blockOffset); 
				    this.closeSessionPageUrl = AppContext.getTagValue(res, "CLOSESESSIONPAGEURL", blockOffset);
				    this.closeSessionPageUrl = this.unescapeAmp(this.closeSessionPageUrl);
				    this.customChatUrl = AppContext.getTagValue(res, "CUSTOMCHATURL", blockOffset); 
				    this.customChatUrl = this.unescapeAmp(this.customChatUrl);
				    this.afterAgree = isTrue(AppContext.getTagInt(res, "AFTERAGREE"));
				    this.useSsl = isTrue(AppContext.getTagInt(res, "USESSL"));
				    this.useRealSsl = isTrue(AppContext.getTagInt(res, "REALSSL"));
				    this.useCrc = isTrue(AppContext.getTagInt(res, "USECRC"));
				    this.updateSvrAddr = AppContext.getTagValue(res, "UPDATESVRADDR", blockOffset);
				    this.updateSvrPort = AppContext.getTagInt(res, "UPDATESVRPORT");
				    this.updateWorkDir = AppContext.getTagValue(res, "UPDATEWORKDIR", blockOffset);
				    
					// The settings that follow are fixed here rather than taken from the reply:
					// unicode off, product code 0, engine mode 1, start session 0, file logging
					// on.
					RemoteOptions rsOptions = new RemoteOptions();
					rsOptions.unicode               = false;
					rsOptions.productCode           = 0;
					rsOptions.autoProxy             = false;
				    rsOptions.deleteAfterRemoteControl = this.uninstall;
					rsOptions.roomId                   = roomId;
					rsOptions.viewerId                 = this.viewerId;
					rsOptions.viewerName               = this.viewerName;
					rsOptions.viewerGuid               = guid;
					rsOptions.viewerAddress            = this.viewerAddr;
					rsOptions.viewerIp                 = this.viewerIp;
					rsOptions.viewerPort               = this.viewerPort;
					rsOptions.vHubAddress              = this.vhubAddr;
					rsOptions.vHubIp                   = this.vhubIp;
					rsOptions.vHubPort                 = this.vhubPort;
					rsOptions.useApproval              = this.afterAgree;
					rsOptions.controlCode              = this.ctrlCode;
					rsOptions.autoCam                  = this.localRecordClient;
					rsOptions.rsfxPlayerSetup          = this.rsfxPlayerSetup;
					rsOptions.endMessagePageUrl        = this.urlEndMsg;
					rsOptions.customEndPageUrl         = this.endLinkUrl;
					rsOptions.closeSessionPageUrl      = this.closeSessionPageUrl;
					rsOptions.customChatUrl            = this.customChatUrl;
					rsOptions.connectPageUrl           = pageUrl;
					rsOptions.rebootReconnectPageUrl   = "";
					rsOptions.guideDlgType       			   = this.guideDlgType;
					rsOptions.guideDlgNotMin         		 = this.guideDlgNotMin;
					rsOptions.controlMsgHide              = (this.ctrlMsgHide == true) ? 1 : 0;
					rsOptions.encryptKey                = this.encryptKey;
					rsOptions.useSsl                    = this.useSsl;
					rsOptions.useCrc                    = this.useCrc;
					rsOptions.engineMode                = 1;
					rsOptions.updateServerAddress       = this.updateSvrAddr;
					rsOptions.updateServerPort          = this.updateSvrPort;
					rsOptions.updateWorkDirectory       = this.updateWorkDir;
					rsOptions.startSessionId            = 0;
					rsOptions.terminalService           = false;
					rsOptions.logFileRecord             = true;
				    String configFunction = AppContext.getTagValue(res, "CONFIGFUNCTION", blockOffset);
				    String configOption = AppContext.getTagValue(res, "CONFIGOPTION", blockOffset);
				    // Function and option flags from the reply go to GateInfo, not into rsOptions.
				    GateInfo.getInstance().applyConfigFlags(configFunction, configOption);

				    // The text is read only after writeOptions has run on the fully filled
				    // options.
				    rsOptions.writeOptions();
					this.optionsText = rsOptions.options.toQueryString();
					
				    // The agent id, the room id and the option text are published to ClientState
				    // under these names.
				    com.raltetix.rs.util.ClientState.userName = agentId;
				    com.raltetix.rs.util.ClientState.password = roomId;
				    com.raltetix.rs.util.ClientState.deviceId = this.optionsText;
				}

				// Saved reconnect data is used only once. After a RETCODE of 100 it is blanked, so
				// the next connect falls back to the configured URL. commit writes synchronously.
				pref = AppContext.context.getSharedPreferences("reconnect.info", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("connurl", "");
				editor.putString("roomid", "");
				editor.putString("agentid", "");
				editor.putString("guid", "");
				editor.putLong("timelife", 0);
				editor.commit();

			}
		}
		catch (Exception e)
		{
			// Network, parsing and preference errors all become code 20011, with the cause
			// attached.
			throw new RsException(this, 20011, e);
		}
		
		
	}
	
	/**
	 * Lists the reply fields one entry each, labelled with their tag names. encryptKey and
	 * optionsText are not included.
	 */
	public String toString()
	{
		String result = "";
		result += AppContext.formatField("VHUBADDR", this.vhubAddr);
		result += AppContext.formatField("VHUBIP", this.vhubIp);
		result += AppContext.formatField("VHUBPORT", vhubPort);
		result += AppContext.formatField("VIEWERADDR", viewerAddr);
		result += AppContext.formatField("VIEWERIP", viewerIp);
		result += AppContext.formatField("VIEWERPORT", viewerPort);
		result += AppContext.formatField("VIEWERID", viewerId);
		result += AppContext.formatField("VIEWERNAME", viewerName);
		result += AppContext.formatField("CTRLCODE", ctrlCode);
		result += AppContext.formatField("LOCALRECORD_CLIENT", localRecordClient);
		result += AppContext.formatField("RSFXPLAYER_SETUPEXE", rsfxPlayerSetup);
		result += AppContext.formatField("GUIDEDLGTYPE", guideDlgType);
		result += AppContext.formatField("GUIDENOTMIN", guideDlgNotMin);
		result += AppContext.formatField("CTRLMSGHID", ctrlMsgHide);
		result += AppContext.formatField("UNINSTALL", uninstall);
		result += AppContext.formatField("URL_ENDMSG", urlEndMsg);
		result += AppContext.formatField("ENDLINKURL", endLinkUrl);
		result += AppContext.formatField("CLOSESESSIONPAGEURL", closeSessionPageUrl);
		result += AppContext.formatField("CUSTOMCHATURL", customChatUrl);
		result += AppContext.formatField("AFTERAGREE", afterAgree);
		result += AppContext.formatField("USESSL", useSsl);
		result += AppContext.formatField("REALSSL", useRealSsl);
		result += AppContext.formatField("USECRC", useCrc);
		result += AppContext.formatField("UPDATESVRADDR", updateSvrAddr);
		result += AppContext.formatField("UPDATESVRPORT", updateSvrPort);
		result += AppContext.formatField("UPDATEWORKDIR", updateWorkDir);

		return result;
	}

}
