/*
 * Client side of the support server's gate: a lazily created singleton that posts form parameters
 * over HTTP or HTTPS and reads replies either as JSON or with AppContext's tag helpers. connect
 * and connectNumber lead to loadGateInfo, which fetches the session settings and flattens them
 * into configMap. It then sets the CoreVariables flags, builds the options query string kept in
 * sessionToken, and may block until the standby screen resumes or prior consent is answered. The
 * window methods share the static windows array: loadWindowList fills it, loadWindowUrls adds each
 * entry's endpoint URLs, and fetchWindowStatus, checkWaitStatus and reserveSupport read or update
 * those entries. A server retcode of 100 means success; most failures reach callers as
 * RsException.
 */
package com.raltetix.rs.gate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.activity.edit.StandByActivity;
import com.raltetix.rs.appconfig.GlobalConfig;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.data.BookingInfo;
import com.raltetix.rs.data.ParamData;
import com.raltetix.rs.sysinfo.SystemInfo;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.ClientState;
import com.raltetix.rs.util.ParamBuilder;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The methods below run on whichever thread calls them, so the sleeping loops in loadGateInfo and
 * waitForNetwork block that caller's thread.
 */
public final class GateInfo extends Thread {
	   private final String logTag = "GateInfo";
	   /**
	    * Static, yet loadGateInfo assigns it through this.viewerName, so one value is shared by
	    * every user of the class and is copied into SessionInfo.viewerName.
	    */
	   public static String viewerName;
	   private static GateInfo instance;
	   /**
	    * When true, getServerUrl uses GlobalConfig.configValue as the host instead of
	    * GlobalConfig.message; connectWithRetry always resets it to false before loading gate
	    * info.
	    */
	   public static boolean useAltAddress;
	   /**
	    * Chooses the https or http scheme in buildServerUrl; loadSettings and loadWindowList
	    * overwrite it, and because it is static the change affects every later request.
	    */
	   public static boolean useSsl = false;
	   /**
	    * Shared window list: null until loadWindowList succeeds or after clearWindows. While it is
	    * null, the index-based methods fail with a NullPointerException that their catch blocks
	    * turn into RsException 20003.
	    */
	   private static BookingInfo[] windows = null;
	   /**
	    * Appended to the server base URL by loadWindowList.
	    */
	   private final String windowListPath = "/relay/mobile_window_list";
	   /**
	    * Appended to the server base URL by loadWindowUrls.
	    */
	   private final String inputsPath = "/relay/support_request_inputs";
	   private final int reconnectWaitMs = 20000;
	   private final int connectTimeoutMs = 50000;
	   public boolean enabled = true;
	   public int state = 0;
	   public int attempts = 0;
	   /**
	    * Set from the BeforeAgree setting; loadGateInfo sleeps in 200 ms steps until this becomes
	    * false again.
	    */
	   boolean beforeAgree = false;
	   /**
	    * Cleared by each full run of loadGateInfo and reported by isReconnectDone.
	    */
	   boolean reconnectDone = false;
	   private int reconnectTry = 0;
	   /**
	    * Stored by setConnectNo and sent as the mobile number when connectNumber runs.
	    */
	   private String connectNo;
	   /**
	    * Filled by requestAccessCode on success or by setAccessCode, and read back through
	    * getAccessCode.
	    */
	   private String accessCode;
	   /**
	    * Built with this instance at construction; loadGateInfo sends it an empty message with
	    * code 0 when prior consent is needed.
	    */
	   private Handler agreeHandler = new UserAgreeHandler(this);

	   /**
	    * Copied from the distributionWay field of a successful loadWindowList reply.
	    */
	   public int distributionWay = 0;
	   /**
	    * Request kinds for connectWithRetry and loadGateInfo: TYPE_MOBILE sends the number as
	    * mobile_no, TYPE_CONN_NO sends it as conn_no.
	    */
	   public static short TYPE_MOBILE = 0;
	   public static short TYPE_CONN_NO = 1;
	   /**
	    * Product kinds chosen in loadGateInfo from the ProductKey string: RCALL gives 0, RHELP
	    * gives 1, RSALE gives 2, and any other key keeps the default 0.
	    */
	   public int TYPE_CALL = 0;
	   public int TYPE_HELP = 1;
	   public int TYPE_SALE = 2;
	   public int CODE_OK = 200;
	   public int CODE_WAIT = 201;
	   public int CODE_BUSY = 202;
	   /**
	    * Written by loadGateInfo, reserveSupport and checkSupportReady; loadGateInfo's catch block
	    * reads it to choose an error code when the reply names no step.
	    */
	   public int lastRetCode;
	   /**
	    * These four groups stay null until loadGateInfo gets a reply with retcode 100 and fills
	    * them from configMap.
	    */
	   public GeneralDump updateConfig = null;
	   public PathsDump installConfig = null;
	   public ConnectInfoDump sessionConfig = null;
	   public SettingsDump productConfig = null;
	   public String viewerAddr;
	   public String viewerIp;
	   public int viewerPort;
	   public int ctrlCode;
	   /**
	    * Comma-separated locale names; some entries have no space after the comma, which is why
	    * loadEulaText strips all spaces before splitting.
	    */
	   private String supportedLocales = "ar, bg, cs, da, de, de_at, de_ch, el, en, en_au, en_ca, en_gb, en_ie, es, es_ar, es_cl, es_co, es_gt, es_mx, es_pe, fi, fr,fr_be, fr_ca, fr_ch, hr, hu, is, it, it_ch, iw, ja, ko, mk, nl, nl_be, no, pl, pt, pt_br, ro, ru, ru_il, sk, sl, sr, sv, tr, zh_cn, zh_tw,id, th, vi, zh_hk, ms, in, es_ca, es_sa, uk, au, ie";
	   private final String eulaPrefix = "lg_eula_";
	   private final String eulaSuffix = ".xml";
	   private final String defaultEulaFile = "lg_eula_en.xml";
	   private final String defaultLocale = "ko";
	   /**
	    * Set to the Guid setting by loadGateInfo and replaced by requestSupportRequest.
	    * checkSupportReady and checkWaitStatus send it as guid; requestAccessCode sends it as
	    * supportRequestId.
	    */
	   public String supportRequestId;
	   public String vhubAddr;
	   public String vhubIp;
	   public int vhubPort;
	   public String viewerId;
	   public boolean localRecordClient;
	   public String message;
	   public int retryCount;
	   public int retryLimit;
	   public boolean forceFlag;
	   public boolean uninstall;
	   public String urlEndMsg;
	   public String urlEndLink;
	   public String urlCloseSession;
	   public String urlCustomChat;
	   public boolean afterAgree;
	   public boolean useSSL;
	   public String extraInfo;
	   public boolean useRealSsl;
	   /**
	    * Null until loadGateInfo reaches writeOptions. Once set, every later loadGateInfo call
	    * returns at once without contacting the server.
	    */
	   public String sessionToken;
	   public int updateSvrPort;
	   public String updateSvrAddr;
	   public String updateSvrDir;
	   public boolean deferredFlag;
	   /**
	    * Flat key-to-string map of the last gate reply; loadGateInfo replaces it on each run, and
	    * getConfigValue reads from it.
	    */
	   private HashMap configMap;
	   public Object lastResult;

	   /**
	    * Static copies of the viewer and room identifiers, filled by loadGateInfo so other code
	    * can read them without this instance.
	    */
	   public static final class SessionInfo {
		   public static String viewerName, viewerId, userId, roomId;
	   }
	   
	   /**
	    * Private so that getInstance is the only way to obtain an object.
	    */
	   private GateInfo() {
	   }

	   /**
	    * Creates the instance on the first call and returns that same object on every later call.
	    */
	   public static GateInfo getInstance() {
	      if(instance == null) {
	         instance = new GateInfo();
	      }

	      return instance;
	   }

	   /**
	    * Asks the server for a reconnect GUID; returns an empty string when the request throws or
	    * when RETCODE is not 100.
	    */
	   public static String requestReconnectGuid(String roomId, String encurid, String mobileNo) {
	      String retVal = "";
	      Calendar cal = Calendar.getInstance();
	      // Builds year;month;day;hour;minute with zero padding, for example a four-digit year
	      // followed by 03 for March. Calendar.MONTH counts from 0, which is why one is added.
	      String disconnectTime = String.format("%04d;%02d;%02d;%02d;%02d", new Object[]{Integer.valueOf(cal.get(Calendar.YEAR)), Integer.valueOf(cal.get(Calendar.MONTH) + 1), Integer.valueOf(cal.get(Calendar.DAY_OF_MONTH)), Integer.valueOf(cal.get(Calendar.HOUR_OF_DAY)), Integer.valueOf(cal.get(Calendar.MINUTE))});
	      HttpQuery http = new HttpQuery();
	      ParamBuilder param = new ParamBuilder();

	      try {
	         param.put("room_id", roomId);
	         param.put("encurid", encurid);
	         param.put("disconnectTime", disconnectTime);
	         param.put("mobileNo", mobileNo);
	         param.put("supportType", "6");
	         // Always uses GlobalConfig.message as the host, whatever useAltAddress says; only
	         // useSsl and GlobalConfig.port affect the URL.
	         String webData = http.request(buildServerUrl(GlobalConfig.message) + "/SupportApp/6/" + "ConnRetry", param.toQueryString());
	         // The reply is read with the tag helpers, not as JSON.
	         if(AppContext.getTagInt(webData, "RETCODE") == 100) {
	            retVal = AppContext.getTagValue(webData, "GUID", 0);
	         }
	      } catch (Exception e) {
	         e.printStackTrace();
	      }

	      return retVal;
	   }

	   /**
	    * Parses both strings as decimal longs and derives each CoreVariables flag from one bit
	    * mask. For example, clientConfig 524352 (524288 + 64) sets rootingOption, and also
	    * serverRecordOption if viewerConfig has the 1024 bit. A non-numeric string makes the Long
	    * constructor throw NumberFormatException. If either argument is null, only an error is
	    * logged and no flag changes.
	    */
	   public static void applyConfigFlags(String configFunction, String configOption) {
		      if(configFunction != null && configOption != null) {
		         long viewerConfig = (new Long(configFunction)).longValue();
		         long clientConfig = (new Long(configOption)).longValue();
		         RemoteLog.info("GateInfo", "CoreVariables.viewerConfig : " + viewerConfig);
		         RemoteLog.info("GateInfo", "CoreVariables.clientConfig : " + clientConfig);
		         // Needs both bits. This flag is only ever set to true here, so when either bit is
		         // missing it keeps whatever value it already had.
		         if((viewerConfig & 1024) > 0L && (clientConfig & 64) > 0L) {
		            CoreVariables.serverRecordOption = true;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.serverRecordOption : " + CoreVariables.serverRecordOption);
		         // From here on, each flag is assigned in both branches, so every call with
		         // non-null input overwrites it.
		         if((clientConfig & 524288) == 524288L) {
		            CoreVariables.rootingOption = true;
		         } else {
		            CoreVariables.rootingOption = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.rootingOption : " + CoreVariables.rootingOption);
		         // Masks above the int range, such as 17179869184 (2 to the 34th), need long
		         // literals and long operands.
		         if((clientConfig & 17179869184L) == 17179869184L) {
		            CoreVariables.fileTransferAgreeOption = true;
		         } else {
		            CoreVariables.fileTransferAgreeOption = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.fileTransferAgreeOption : " + CoreVariables.fileTransferAgreeOption);
		         if((clientConfig & 2147483648L) == 2147483648L) {
		            CoreVariables.appLockOption = true;
		         } else {
		            CoreVariables.appLockOption = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.appLockOption : " + CoreVariables.appLockOption);
		         if((viewerConfig & 549755813888L) == 549755813888L) {
		            CoreVariables.chattingOption = true;
		         } else {
		            CoreVariables.chattingOption = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.chattingOption : " + CoreVariables.chattingOption);
		         if((clientConfig & 8589934592L) == 8589934592L) {
		            CoreVariables.priorAgreeOption = true;
		         } else {
		            CoreVariables.priorAgreeOption = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.priorAgreeOption : " + CoreVariables.priorAgreeOption);
		         // Masks from 2 to the 53rd upward test the high bits of viewerConfig, which is
		         // why a 64-bit long is parsed instead of an int.
		         if((viewerConfig & 9007199254740992L) == 9007199254740992L) {
		            CoreVariables.rcpFuncCamPos = true;
		         } else {
		            CoreVariables.rcpFuncCamPos = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.rcpFuncCamPos : " + CoreVariables.rcpFuncCamPos);
		         if((viewerConfig & 18014398509481984L) == 18014398509481984L) {
		            CoreVariables.rcpFuncCamPicture = true;
		         } else {
		            CoreVariables.rcpFuncCamPicture = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.rcpFuncCamPicture : " + CoreVariables.rcpFuncCamPicture);
		         if((viewerConfig & 36028797018963968L) == 36028797018963968L) {
		            CoreVariables.rcpFuncCamGPS = true;
		         } else {
		            CoreVariables.rcpFuncCamGPS = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.rcpFuncCamGPS : " + CoreVariables.rcpFuncCamGPS);
		         if((viewerConfig & 1152921504606846976L) == 1152921504606846976L) {
		            CoreVariables.rcpCamPictureModeFunction = true;
		         } else {
		            CoreVariables.rcpCamPictureModeFunction = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.rcpCamPictureModeFunction : " + CoreVariables.rcpCamPictureModeFunction);
		         if((clientConfig & 1099511627776L) == 1099511627776L) {
		            CoreVariables.rcpOpt_CAM_GPSAgree = true;
		         } else {
		            CoreVariables.rcpOpt_CAM_GPSAgree = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.rcpOpt_CAM_GPSAgree : " + CoreVariables.rcpOpt_CAM_GPSAgree);
		         if((viewerConfig & 140737488355328L) == 140737488355328L) {
		            CoreVariables.rcpCamCAMFlashFunction = true;
		         } else {
		            CoreVariables.rcpCamCAMFlashFunction = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.rcpCamCAMFlashFunction : " + CoreVariables.rcpCamCAMFlashFunction);
		         // Low bit with value 4 of viewerConfig.
		         if((viewerConfig & 4L) == 4L) {
		            CoreVariables.rcpDrawFunction = true;
		         } else {
		            CoreVariables.rcpDrawFunction = false;
		         }

		         RemoteLog.info("GateInfo", "CoreVariables.rcpDrawFunction : " + CoreVariables.rcpDrawFunction);
		      } else {
		         // Logs the received values so a null argument can be told apart from the other
		         // one.
		         RemoteLog.error("GateInfo", "configFunction : " + configFunction + ", configOption : " + configOption);
		      }

		   }

	   /**
	    * Lombok's SneakyThrows lets the checked RsException from loadGateInfo leave this method
	    * without a throws clause.
	    */
	   @SneakyThrows
	   private void connectWithRetry(short type, String number) {
		      // Without a network connection it fails with 20003 before any request is sent.
		      if (!AppContext.isNetworkAvailable()) {
		         throw new RsException(this, 20003, null);
		      } else {
		         // Mobile numbers get one retry: an RsException from the first call leads to a
		         // second call, and any exception from that call propagates.
		         if (type == TYPE_MOBILE) {
		            useAltAddress = false;
		            try {
		               loadGateInfo(type, number);
		            } catch (RsException e) {
		               loadGateInfo(type, number);
		            }
		         } else {
		            // Connection numbers get a single call in both branches, and an RsException
		            // propagates to the caller unchanged.
		            useAltAddress = false;
		            if (number.startsWith("9")) {
		               try {
		                  loadGateInfo(type, number);
		               } catch (RsException rsException) {
		                  throw rsException;
		               }
		            } else {
		               loadGateInfo(type, number);
		            }
		         }
		      }
		   }

	   /**
	    * Copies every leaf value of the JSON tree into configMap under its own key, recursing into
	    * nested objects. Because all levels share one map, a key repeated at another level
	    * overwrites the earlier value in the order keys() returns them.
	    */
	   private void flattenJson(JSONObject json) {
		      Iterator<String> iter = json.keys();

		      while (iter.hasNext()) {
		         String key = iter.next();
		         Object valueObj = null;

		         try {
		            valueObj = json.get(key);
		         } catch (JSONException e) {
		            e.printStackTrace();
		         }
		         // Nested objects are not stored; only their members are.
		         if (valueObj.getClass().equals(JSONObject.class)) {
		            flattenJson((JSONObject) valueObj);
		         } else if (valueObj.getClass().equals(Boolean.class)) {
		            configMap.put(key, String.valueOf(valueObj));
		         } else if (key.equals("ConfigOption") || key.equals("ConfigFunction")) {
		            configMap.put(key, valueObj.toString());
		         } else if (valueObj.getClass().equals(Integer.class)) {
		            configMap.put(key, valueObj.toString());
		         } else {
		            configMap.put(key, String.valueOf(valueObj));
		         }
		      }
		   }

	   /**
	    * Returns null for any key that the last reply did not contain.
	    */
	   private String getConfigValue(String key) {
		      return (String) configMap.get(key);
		   }

	   /**
	    * Fetches and applies the gate settings; it does nothing when sessionToken is already set.
	    * Any failure inside the try block, including the RsExceptions thrown there, is caught at
	    * the end and thrown again as an RsException whose code comes from the step setting or
	    * lastRetCode.
	    */
	   private void loadGateInfo(short type, String number) throws RsException {
		      if(sessionToken == null) {
		         // A fresh map stops values from an earlier attempt from standing in for keys
		         // missing in this reply.
		         configMap = new HashMap();
		         HttpQuery http = new HttpQuery();
		         ParamBuilder param = new ParamBuilder();

		         try {
		            if(type == TYPE_MOBILE) {
		               param.put("mobile_no", number);
		            } else {
		               param.put("conn_no", number);
		            }

		            // The device's local IP and MAC address are sent with the number so the server
		            // can identify the customer device.
		            param.put("customerlocaladdr", SystemInfo.getIpAddress());
		            param.put("customermac", SystemInfo.getMacAddress());
		            param.put("customeros", "Android");
		            param.put("customerpcname", "Android");
		            param.put("supportType", "6");
		            RemoteLog.info("GateInfo", "requestBasicInfo : " + param.toQueryString());
		            String baseUrl = AppContext.resolveUrl(getServerUrl());
		            String callPage = baseUrl + "WebRelay/GATE100M";
		            RemoteLog.info("GateInfo", "GateInfo requestBasicInfo callPage : " + callPage);
		            RemoteLog.info("GateInfo", "GateInfo requestBasicInfo param : " + param.toQueryString());
		            String webData = http.request(callPage, param.toQueryString());
		            RemoteLog.info("GateInfo", "GateInfo requestBasicInfo webData : " + webData);
		            // The reply is first checked for a RETCODE tag: a value above zero throws.
		            // That exception is caught below and mapped again, so with no step key, 991
		            // still ends as 20001 and other positive codes as 20007 (407 as 20016).
		            lastRetCode = AppContext.getTagInt(webData, "RETCODE");
		            if(lastRetCode > 0) {
		               switch(lastRetCode) {
		               case 991:
		                  throw new RsException(this, 20001, new Exception());
		               case 992:
		                  throw new RsException(this, 20001, new Exception());
		               default:
		                  if(lastRetCode > 0) {
		                     throw new RsException(this, 20007, new Exception());
		                  }
		               }
		            }

		            // A reply that names a subdomain_auth_addr is flattened first so that host can
		            // be read, then the same parameters are posted to that host. Its reply
		            // replaces webData, while keys from the first reply stay in configMap unless
		            // the second one overwrites them.
		            if(webData.toLowerCase().contains("subdomain_auth_addr")) {
		               JSONObject subDomainJson = new JSONObject(webData);
		               flattenJson(subDomainJson);
		               webData = http.request(AppContext.resolveUrl(buildServerUrl(getConfigValue("subdomain_auth_addr"))) + "WebRelay/GATE100M", param.toQueryString());
		            }

		            if(webData == "") {
		               throw new RsException(this, 20007, new Exception());
		            }
		            JSONObject json = new JSONObject(webData);
		            flattenJson(json);

		            // Flags are applied before retcode is checked, so even a failing reply changes
		            // CoreVariables.
		            applyConfigFlags(getConfigValue("ConfigFunction"), getConfigValue("ConfigOption"));

		            // A missing retcode throws NullPointerException, which the catch below
		            // converts to an RsException.
		            if(!getConfigValue("retcode").equals("100")) {
		               if(getConfigValue("retcode").equals("991")) {
		                  throw new RsException(this, 20001, new Exception());
		               }

		               throw new RsException(this, 20007, new Exception());
		            }

		            // From here, a missing or non-numeric port or number setting makes
		            // Integer.parseInt throw, which also ends in the catch block.
		            this.updateConfig = new GeneralDump(this);
		            this.updateConfig.updateGroup = this.getConfigValue("UpdateGroup");
		            this.updateConfig.updateServerAddress = this.getConfigValue("UpdateServerAddr");
		            this.updateConfig.updateServerPort = Integer.parseInt(this.getConfigValue("UpdateServerPort"));
		            this.updateConfig.updateWorkFolder = this.getConfigValue("WorkDir");
		            this.updateConfig.isAllNewUpdate = "1".equals(this.getConfigValue("AllowNewUpdate"));
		            this.installConfig = new PathsDump(this);
		            this.installConfig.installFolder = this.getConfigValue("InstallDir");
		            this.sessionConfig = new ConnectInfoDump(this);
		            this.sessionConfig.applicationType = Integer.parseInt(this.getConfigValue("ApplicationType"));
		            this.sessionConfig.roomId = this.getConfigValue("RoomId");
		            this.sessionConfig.agentId = this.getConfigValue("AgentId");
		            this.sessionConfig.guid = this.getConfigValue("Guid");
		            this.sessionConfig.productKey = this.getConfigValue("ProductKey");
		            // Defaults to TYPE_CALL; only the exact keys RSALE and RHELP change it.
		            this.sessionConfig.productType = TYPE_CALL;
		            if(sessionConfig.productKey.compareTo("RCALL") == 0) {
			        	  sessionConfig.productType = TYPE_CALL;
			          } else if(sessionConfig.productKey.compareTo("RSALE") == 0) {
			        	  sessionConfig.productType = TYPE_SALE;
			          } else if(sessionConfig.productKey.compareTo("RHELP") == 0) {
			        	  sessionConfig.productType = TYPE_HELP;
			          }
		            this.sessionConfig.sessionServerAddress = this.getConfigValue("SessionSVR");
		            this.sessionConfig.sessionServerPort = Integer.parseInt(this.getConfigValue("SessionPort"));
		            this.sessionConfig.updateServerAddress = this.getConfigValue("UpdateSVR");
		            this.sessionConfig.updateServerPort = Integer.parseInt(this.getConfigValue("UpdatePort"));
		            this.sessionConfig.initPageUrl = this.getConfigValue("URL_InitPage");
		            this.sessionConfig.connectPageUrl = this.getConfigValue("URL_ConnectPage");
		            this.sessionConfig.reconnectPageUrl = this.getConfigValue("URL_ReConnectPage");
		            // Publishes the connect page URL globally through CoreVariables.
		            CoreVariables.connectUrl = this.sessionConfig.connectPageUrl;
		            this.productConfig = new SettingsDump(this);
		            this.productConfig.productCode = this.getConfigValue("ProductDesc");
		            this.productConfig.isAgentLogFileRecord = "1".equals(this.getConfigValue("AgentLogDileRecord"));
		            this.productConfig.isHostLogFileRecord = "1".equals(this.getConfigValue("HostLogDileRecord"));
		            this.vhubAddr = this.getConfigValue("VhubAddr");
		            this.vhubIp = this.getConfigValue("VhubIP");
		            this.vhubPort = Integer.parseInt(this.getConfigValue("VhubPort"));
		            // Uses the gate Guid as the support request id until requestSupportRequest
		            // supplies one.
		            this.supportRequestId = this.sessionConfig.guid;

		            this.viewerAddr = this.getConfigValue("ViewerAddr");
		            this.viewerIp = this.getConfigValue("ViewerIP");
		            // An empty ViewerIP falls back to ViewerAddr; a missing one stays null.
		            if("".equals(viewerIp)) viewerIp = viewerAddr;
		            this.viewerPort = Integer.parseInt(this.getConfigValue("ViewerPort"));
		            this.viewerId = this.getConfigValue("ViewerID");
		            this.viewerName = this.getConfigValue("ViewerName");
		            this.ctrlCode = Integer.parseInt(this.getConfigValue("ctrlcode"));
		            // parseFlag treats only the string "1" as true.
		            this.localRecordClient = parseFlag(this.getConfigValue("LocalRecordClient"));
		            // These five values are fixed defaults, not read from the reply; they are
		            // forwarded below as rsfxPlayerSetup, guideDlgType, guideDlgNotMin,
		            // controlMsgHide and useCrc.
		            this.message = "";
		            this.retryCount = 0;
		            this.retryLimit = 0;
		            this.forceFlag = false;
		            this.deferredFlag = false;
		            this.uninstall = parseFlag(this.getConfigValue("Uninstall"));
		            // The server sends these URLs with %26 in place of &, so they are restored
		            // before use.
		            this.urlEndMsg = this.getConfigValue("Url_Endmsg").replaceAll("%26", "&");
		            this.urlEndLink = this.getConfigValue("EndlinkURL").replaceAll("%26", "&");
		            this.urlCloseSession = this.getConfigValue("Url_CloseSession").replaceAll("%26", "&");
		            this.urlCustomChat = this.getConfigValue("Url_CustomChat").replaceAll("%26", "&");
		            this.beforeAgree = parseFlag(this.getConfigValue("BeforeAgree"));
		            this.afterAgree = parseFlag(this.getConfigValue("AfterAgree"));
		            this.useSSL = parseFlag(this.getConfigValue("UseSSL"));
		            this.useRealSsl = parseFlag(this.getConfigValue("RealSSL"));
		            this.updateSvrAddr = this.getConfigValue("UpdateSvrAddr");
		            this.updateSvrPort = Integer.parseInt(this.getConfigValue("UpdateSvrPort"));
		            this.updateSvrDir = this.getConfigValue("UpdateSvrDir");
		            // Collects the session settings into one options object whose query string
		            // becomes sessionToken.
		            RemoteOptions updateOpt = new RemoteOptions();
		            updateOpt.unicode = false;
		            updateOpt.productCode = sessionConfig.productType;
		            updateOpt.autoProxy = false;
		            updateOpt.deleteAfterRemoteControl = uninstall;
		            updateOpt.roomId = sessionConfig.roomId;
		            updateOpt.viewerId = viewerId;
		            updateOpt.viewerName = viewerName;
		            updateOpt.viewerGuid = sessionConfig.guid;
		            updateOpt.viewerAddress = viewerAddr;
		            updateOpt.viewerIp = viewerIp;
		            updateOpt.viewerPort = viewerPort;
		            updateOpt.vHubAddress = vhubAddr;
		            updateOpt.vHubIp = vhubIp;
		            updateOpt.vHubPort = vhubPort;
		            updateOpt.useApproval = afterAgree;
		            updateOpt.controlCode = ctrlCode;
		            updateOpt.autoCam = localRecordClient;
		            updateOpt.endMessagePageUrl = urlEndMsg;
		            updateOpt.customEndPageUrl = urlEndLink;
		            updateOpt.closeSessionPageUrl = urlCloseSession;
		            updateOpt.customChatUrl = urlCustomChat;
		            updateOpt.connectPageUrl = sessionConfig.connectPageUrl;
		            updateOpt.rebootReconnectPageUrl = sessionConfig.reconnectPageUrl;
		            updateOpt.guideDlgType = retryCount;
		            updateOpt.guideDlgNotMin = retryLimit;
		            updateOpt.controlMsgHide = forceFlag ? 1 : 0;
		            updateOpt.encryptKey = extraInfo;
		            updateOpt.useSsl = useSSL;
		            updateOpt.realSsl = useRealSsl;
		            updateOpt.useCrc = deferredFlag;
		            updateOpt.engineMode = 1;
		            updateOpt.updateServerAddress = updateSvrAddr;
		            updateOpt.updateServerPort = updateSvrPort;
		            updateOpt.updateWorkDirectory = updateSvrDir;
		            updateOpt.startSessionId = 0;
		            updateOpt.rsfxPlayerSetup = message;
		            updateOpt.terminalService = false;
		            updateOpt.logFileRecord = true;
		            updateOpt.serverRecord = CoreVariables.serverRecordOption;

		            CoreVariables.useRealSsl = useRealSsl;
		            
		            SessionInfo.viewerName = viewerName;
		            SessionInfo.viewerId = viewerId;
		            SessionInfo.userId = this.getConfigValue("UsrId");
		            SessionInfo.roomId = this.getConfigValue("RoomId");
		            
		            // writeOptions must run before options is read on the next step.
		            updateOpt.writeOptions();
		            // From this point sessionToken is set, so later calls skip the whole request.
		            // This stays true even if one of the waits below throws.
		            sessionToken = updateOpt.options.toQueryString();
		            // ClientState receives the agent id as user name, the room id as password and
		            // the options string as device id.
		            ClientState.userName = sessionConfig.agentId;
		            ClientState.password = sessionConfig.roomId;
		            ClientState.deviceId = sessionToken;

		            // If the standby screen is paused, a notification is shown and this thread
		            // then waits for the activity to resume.
		            if(CoreVariables.isStandbyPage && StandByActivity.paused)
		            {
		            	String tickerMsg = AppContext.getString(R.string.rs_ss_cam_useragree_ticker);
		            	String subject = AppContext.getString(R.string.rs_cam_useragree_useragree);
		            	String contentTitle = AppContext.getString(R.string.rs_ss_com_useragree_content);
		            	((StandByActivity)AppContext.currentActivity).showStandByNotification(tickerMsg, subject, contentTitle);

		            	// Polls every 200 ms with no time limit; an interruption ends in the catch
		            	// block below.
		            	while(StandByActivity.paused) {
		            		Thread.sleep(200);  // wait until activity starts
		            	}
		            }
		            
		            // Cleared here, after the settings are stored, on every full run.
		            reconnectDone = false;

		            // The loop below ends only when another thread sets beforeAgree to false.
		            if(beforeAgree) {
		            	// the handler asks for prior consent; wait until it has been answered
		            	agreeHandler.sendEmptyMessage(0);
		            	while(beforeAgree) {
		            		Thread.sleep(200);
		            	}
		            }

		         } catch (Exception e) {
		            // Maps the server's step value to an error code. For example, step GATE1002
		            // with retcode 991 gives 20001, and an unknown step gives 20014. A missing
		            // step or GATE1010 falls through to the lastRetCode checks.
		            String step = this.getConfigValue("step");
		            if(step != null && !step.equals("GATE1010")) {
		               if(step.equals("GATE0100")) {
		                  throw new RsException(this, 20004, e);
		               } else if(step.equals("GATE1001")) {
		                  throw new RsException(this, 20006, e);
		               } else if(step.equals("GATE1002")) {
		                  if(this.getConfigValue("retcode").equals("991")) {
		                     throw new RsException(this, 20001, e);
		                  } else {
		                     throw new RsException(this, 20007, e);
		                  }
		               } else if(step.equals("GATE1003")) {
		                  throw new RsException(this, 20008, e);
		               } else if(step.equals("GATE1005")) {
		                  throw new RsException(this, 20009, e);
		               } else if(step.equals("BootStrapper")) {
		                  throw new RsException(this, 20010, e);
		               } else if(step.equals("SupportAppConnect")) {
		                  throw new RsException(this, 20011, e);
		               } else {
		                  throw new RsException(this, 20014, e);
		               }
		            } else if(this.lastRetCode == 991) {
		               throw new RsException(this, 20001, e);
		            } else if(this.lastRetCode == 992) {
		               throw new RsException(this, 20001, e);
		            } else if(this.lastRetCode == 407) {
		               throw new RsException(this, 20016, e);
		            } else if(this.lastRetCode > 0) {
		               throw new RsException(this, 20007, e);
		            } else {
		               throw new RsException(this, 20002, e);
		            }
		         }
		      }
		   }
	   
	   /**
	    * Returns the shared array itself, so changes made by a caller are seen by all users.
	    */
	   public static BookingInfo[] getWindows() {
		      return windows;
		   }

		   /**
		    * After this, the index-based window methods fail until loadWindowList runs again.
		    */
		   public static void clearWindows() {
		      windows = null;
		   }

		   /**
		    * Reads the server address and SSL choice from the private setting preferences, keeping
		    * the current GlobalConfig values as defaults; AppContext.currentActivity must be set.
		    */
		   public static void loadSettings() {
			      SharedPreferences settings = AppContext.currentActivity.getSharedPreferences("setting", Context.MODE_PRIVATE);
			      GlobalConfig.message = settings.getString("address", GlobalConfig.message);
			      useSsl = settings.getBoolean("ssl", GlobalConfig.enabled);
			   }

		      /**
		       * True only for exactly "1"; null, "0" or "true" all give false.
		       */
		      private static boolean parseFlag(String value) {
		      	return value != null && value.equals("1");
		      }

		      private static String buildServerUrl(String host) {
		          String url = "";
		          if(useSsl) {
		             RemoteLog.info("GateInfo", "https");
		             url = "https://" + host + ":" + GlobalConfig.port;
		          } else {
		             RemoteLog.info("GateInfo", "http");
		             url = "http://" + host + ":" + GlobalConfig.port;
		          }

		          return url;
		       }

		   
		   /**
		    * Base URL of the server currently selected by useAltAddress.
		    */
		   private static String getServerUrl() {
		      return buildServerUrl(useAltAddress ? GlobalConfig.configValue : GlobalConfig.message);
		   }

		   /**
		    * Registers a support request for the given window. It returns -1 for an empty reply,
		    * otherwise the server's retcode. Only code 100 updates supportRequestId, the window's
		    * connectTryMaxMinute and the vhub fields. Any exception, including a missing JSON key,
		    * becomes RsException 20003.
		    */
		   public final int requestSupportRequest(BookingInfo window, String clientTel, String clientName, String clientKey) throws RsException {
			      int retCode = -1;
			      HttpQuery http = new HttpQuery();
			      ParamBuilder param = new ParamBuilder();

			      try {
			         param.put("key", window.key);
			         param.put("clientTel", clientTel);
			         param.put("supportType", "6");
			         param.put("clientKey", clientKey);
			         // Only the client name is URL-encoded, in UTF-8; the other values are sent as
			         // they are.
			         param.put("clientName", URLEncoder.encode(clientName, "UTF-8"));
			         Log.i("GateInfo", param.toQueryString());
			         String baseUrl = getServerUrl();
			         String url = baseUrl + "/client/support_request/save";
			         Log.i("GateInfo", url);
			         String webData = http.request(url, param.toQueryString());
			         if(webData != "") {
			            JSONObject res = new JSONObject(webData);
			            RemoteLog.info("GateInfo", res.toString(4));
			            retCode = Integer.parseInt(res.getString("retcode"));
			            Log.i("GateInfo", "retcode : " + res.getString("retcode"));
			            if(retCode == 100) {
			               this.supportRequestId = res.getString("supportRequestId");
			               // Written into the caller's BookingInfo object, not into the shared
			               // array.
			               window.connectTryMaxMinute = res.getInt("connectTryMaxMinute");
			               // vhubInfo comes as a JSON string inside the reply and is parsed a
			               // second time; its values replace the vhub settings from loadGateInfo.
			               String vhubInfoString = res.getString("vhubInfo");
			               JSONObject vhubInfo = new JSONObject(vhubInfoString);
			               this.vhubAddr = vhubInfo.getString("vhubAddr");
			               this.vhubIp = vhubInfo.getString("vhubIp");
			               this.vhubPort = vhubInfo.getInt("vhubPort");
			            }
			         }

			         return retCode;
			      } catch (Exception e) {
			    	  throw new RsException(this, 20003, e);
			      }
			   }

		   /**
		    * Fetches the endpoint URLs for windows[index], so loadWindowList must have filled the
		    * array and index must be within its length. Code 100 stores six URLs; any other
		    * outcome throws or falls back to a tag read.
		    */
		   public final int loadWindowUrls(String key, int index) throws RsException {
		      int retCode;
		      boolean success = false;
		      String webData = null;
		      HttpQuery http = new HttpQuery();
		      ParamBuilder param = new ParamBuilder();

		      try {
		         param.put("key", key);
		         Log.i("GateInfo", param.toQueryString());
		         String baseUrl = getServerUrl();
		         String path = baseUrl + this.inputsPath;
		         Log.i("GateInfo", "callPage : " + path);
		         webData = http.request(path, param.toQueryString());
		         Log.i("GateInfo", "webData : " + webData);
		         if(webData != "") {
		            JSONObject res = new JSONObject(webData);
		            RemoteLog.info("GateInfo", res.toString(4));
		            retCode = res.getInt("retcode");
		            if(retCode == 100){
		               success = true;
		               String urlInfoString = res.getString("urlInfo");
		               JSONObject urlInfo = new JSONObject(urlInfoString);
		               windows[index].urlRequestSave = urlInfo.getString("urlSupportRequestSave");
		               windows[index].urlRequestCancel = urlInfo.getString("urlSupportRequestCancel");
		               windows[index].urlAvailableCheck = urlInfo.getString("urlSupportRequestAvailableCheck");
		               windows[index].urlReservationSave = urlInfo.getString("urlSupportRequestReservationSave");
		               windows[index].urlRequestStatus = urlInfo.getString("urlSupportRequestStatus");
		               windows[index].urlCheckViewerReady = urlInfo.getString("urlSupportRequestCheckViewerReady");
		            }
		         } else {
		            retCode = 0;
		         }

		         // Thrown inside the try block, so the catch below wraps it again; callers see
		         // 20003 with this exception as the cause.
		         if(!success) {
		            throw new RsException(this, 20003, null);
		         }
		      } catch (JSONException e) {
		         retCode = AppContext.getTagInt(webData, "RETCODE");
		      } catch (Exception e) {
		    	  throw new RsException(this, 20003, e);
		      }

		      return retCode;
		   }

		   /**
		    * Books a reservation slot; returns true only when retcode is 100 and stores that code
		    * in lastRetCode. Any exception becomes RsException 20003.
		    */
		   public final boolean reserveSupport(BookingInfo window, String clientTel, String clientName, String date, String time) throws RsException {
		      boolean retVal = false;
		      HttpQuery http = new HttpQuery();
		      ParamBuilder param = new ParamBuilder();

		      try {
		         param.put("relayWindowKey", window.key);
		         param.put("clientTel", clientTel);
		         param.put("clientName", URLEncoder.encode(clientName, "UTF-8"));
		         param.put("reservationDate", date);
		         param.put("reservationStartHour", time);
		         param.put("supportType", "6");
		         Log.i("GateInfo", param.toQueryString());
		         // The URL comes from the window itself, so loadWindowUrls must already have
		         // filled urlReservationSave for it.
		         String path = window.urlReservationSave;
		         Log.i("GateInfo", "callPage : " + path);
		         String webData = http.request(path, param.toQueryString());
		         Log.i("GateInfo", "webData : " + webData);
		         if(webData != "") {
		            JSONObject res = new JSONObject(webData);
		            RemoteLog.info("GateInfo", res.toString(4));
		            this.lastRetCode = res.getInt("retcode");
		            if(this.lastRetCode == 100) {
		               retVal = true;
		            } else {
		               Log.i("GateInfo", res.getString("message"));
		            }
		         }

		         return retVal;
		      } catch (Exception e) {
		    	  throw new RsException(this, 20003, e);
		      }
		   }

		   /**
		    * Refreshes the availability fields of windows[index] through the URL that
		    * loadWindowUrls stored. An empty reply or any code other than 100 throws RsException
		    * 20003.
		    */
		   public final int fetchWindowStatus(String key, int index) throws RsException {
		      int retCode = -1;
		      boolean success = true;
		      HttpQuery http = new HttpQuery();
		      ParamBuilder param = new ParamBuilder();

		      try {
		         param.put("key", key);
		         Log.i("GateInfo", param.toQueryString());
		         String path = windows[index].urlAvailableCheck;
		         Log.i("GateInfo", "callPage : " + path);
		         String webData = http.request(path, param.toQueryString());
		         Log.i("GateInfo", "webData : " + webData);
		         if(webData != "") {
		            JSONObject res = new JSONObject(webData);
		            RemoteLog.info("GateInfo", res.toString(4));
		            retCode = res.getInt("retcode");
		            if(retCode == 100) {
		               windows[index].status = res.getInt("status");
		               windows[index].waitNumber = res.getInt("waitNumber");
		               windows[index].waitMinute = res.getInt("waitMinute");
		               windows[index].reservationPossible = res.getInt("reservationPossible");
		               // Reservation slots are rebuilt only when reservationPossible is 1. For
		               // example, two dates with three times on the first give businessTimes of
		               // length 2, and businessTimes[0].items of length 3.
		               if(windows[index].reservationPossible == 1) {
		                  JSONArray businessTimeList = res.getJSONArray("businessTimeList");
		                  int businessTimeListLen = businessTimeList.length();
		                  windows[index].businessTimes = new ParamData[businessTimeListLen];

		                  for(int i = 0; i < businessTimeListLen; ++i) {
		                     JSONObject businessTimeObject = businessTimeList.getJSONObject(i);
		                     windows[index].businessTimes[i] = new ParamData();
		                     windows[index].businessTimes[i].label = businessTimeObject.getString("date");
		                     JSONArray timeList = businessTimeObject.getJSONArray("timeList");
		                     windows[index].businessTimes[i].items = new String[timeList.length()];

		                     for(int j = 0; j < timeList.length(); ++j) {
		                        windows[index].businessTimes[i].items[j] = timeList.getString(j);
		                     }
		                  }
		               }
		            } else {
		               success = false;
		            }
		         } else {
		            success = false;
		         }

		         // Caught by the generic catch below, so the result is 20003 wrapping this
		         // exception.
		         if(!success) {
		            throw new RsException(this, 20003,null);
		         }
		      } catch (Exception e) {
		    	  throw new RsException(this, 20003, e);
		      }

		      return retCode;
		   }

		   /**
		    * Uses the number stored by setConnectNo, sent as a mobile number.
		    */
		   public final void connectNumber() {
		      this.connectWithRetry(TYPE_MOBILE, this.connectNo);
		   }

		   /**
		    * Asks whether the viewer side is ready for the current support request; false means an
		    * empty reply or a retcode other than 100.
		    */
		   public final boolean checkSupportReady(String url) throws RsException {
		      boolean retVal = true;
		      HttpQuery http = new HttpQuery();
		      ParamBuilder param = new ParamBuilder();

		      try {
		         // With no support request id, it returns true without contacting the server.
		         if(this.supportRequestId != null && this.supportRequestId.length() != 0) {
		            param.put("guid", this.supportRequestId);
		            Log.i("GateInfo", param.toQueryString());
		            Log.i("GateInfo", "callPage : " + url);
		            String webData = http.request(url, param.toQueryString());
		            Log.i("GateInfo", "webData : " + webData);
		            if(webData != "") {
		               JSONObject res = new JSONObject(webData);
		               RemoteLog.info("GateInfo", res.toString(4));
		               this.lastRetCode = res.getInt("retcode");
		               if(this.lastRetCode != 100) {
		                  Log.i("GateInfo", res.getString("message"));
		                  retVal = false;
		               }
		            } else {
		               retVal = false;
		            }
		         }

		         return retVal;
		      } catch (Exception e) {
		    	  throw new RsException(this, 20003, e);
		      }
		   }

		   /**
		    * Updates the queue position and wait time of windows[index]; it returns 100 on success
		    * and throws RsException 20003 in every other case.
		    */
		   public final int checkWaitStatus(String url, int index) throws RsException {
		      boolean success = false;
		      HttpQuery http = new HttpQuery();
		      ParamBuilder param = new ParamBuilder();

		      try {
		         param.put("guid", this.supportRequestId);
		         Log.i("GateInfo", param.toQueryString());
		         Log.i("GateInfo", "callPage : " + url);
		         String webData = http.request(url, param.toQueryString());
		         Log.i("GateInfo", "webData : " + webData);
		         int retCode;
		         if(webData != "") {
		            RemoteLog.info("GateInfo", webData);
		            // This reply is read with the tag helpers, not as JSON.
		            retCode = AppContext.getTagInt(webData, "RETCODE");
		            if(retCode == 100) {
		               success = true;
		               windows[index].waitNumber = AppContext.getTagInt(webData, "waitNumber");
		               windows[index].waitMinute = AppContext.getTagInt(webData, "waitMinute");
		            }
		         } else {
		            retCode = 0;
		         }

		         if(!success) {
		            throw new RsException(this, 20003, null);
		         } else {
		            return retCode;
		         }
		      } catch (Exception e) {
		    	  throw new RsException(this, 20003, e);
		      }
		   }

		   /**
		    * Requests the access code for the current support request; returns -1 for an empty
		    * reply, otherwise the retcode.
		    */
		   public final int requestAccessCode(String url) throws RsException {
		      int retVal = -1;
		      HttpQuery http = new HttpQuery();
		      ParamBuilder param = new ParamBuilder();
		      // Cleared first, so any failure leaves getAccessCode returning null instead of an
		      // older code.
		      this.accessCode = null;

		      try {
		         param.put("supportRequestId", this.supportRequestId);
		         Log.i("GateInfo", param.toQueryString());
		         Log.i("GateInfo", "callPage : " + url);
		         String webData = http.request(url, param.toQueryString());
		         if(webData != "") {
		            JSONObject res = new JSONObject(webData);
		            retVal = res.getInt("retcode");
		            if(retVal == 100) {
		               this.accessCode = res.getString("accessCode");
		            } else {
		               Log.d("GateInfo", res.getString("message"));
		            }
		         }

		         return retVal;
		      } catch (Exception e) {
		    	  throw new RsException(this, 20003, e);
		      }
		   }

		   public final void setAccessCode(String accessCode) {
		      this.accessCode = accessCode;
		   }

		   /**
		    * Downloads the window list and rebuilds windows. The array is replaced only when
		    * retcode is 100; otherwise the earlier list stays in place.
		    */
		   public final int loadWindowList() throws RsException {
		      int retCode = -1;
		      HttpQuery http = new HttpQuery();
		      ParamBuilder param = new ParamBuilder();
		      String webData = null;

		      try {
		         param.put("relayId", "default");    
		         Log.i("GateInfo", param.toQueryString());
		         // Resets the static SSL choice from GlobalConfig.enabled before building the URL;
		         // later requests use the new value too.
		         useSsl = GlobalConfig.enabled;
		         String baseUrl = getServerUrl();
		         String path = baseUrl + this.windowListPath;
		         Log.i("GateInfo", "callPage : " + path);
		         webData = http.request(path, param.toQueryString());
		         Log.i("GateInfo", "webData : " + webData);
		         if(webData != "") {
		            JSONObject res = new JSONObject(webData);
		            Log.i("GateInfo", res.toString(4));
		            retCode = res.getInt("retcode");
		            if(retCode == 100) {
		               this.distributionWay = res.getInt("distributionWay");
		               JSONArray windowList = new JSONArray(res.getString("list"));
		               int windowCount = windowList.length();
		               // The array is sized from the reply, so an empty list yields a zero-length
		               // array rather than null.
		               windows = new BookingInfo[windowCount];

		               for(int i = 0; i < windowCount; ++i) {
		                  JSONObject windowJson = windowList.getJSONObject(i);
		                  windows[i] = new BookingInfo();
		                  windows[i].name = windowJson.getString("windowName");
		                  windows[i].description = windowJson.getString("windowDescription");
		                  windows[i].id = windowJson.getString("windowId");
		                  windows[i].key = windowJson.getString("windowKey");
		                  windows[i].businessTime = windowJson.getString("businessTime");
		                  windows[i].status = windowJson.getInt("windowStatus");
		                  Log.d("windowInfo", windows[i].name + "," + windows[i].description + "," + windows[i].id + "," + windows[i].key + "," + windows[i].businessTime + "," + windows[i].status + ",");
		               }

		               return retCode;
		            }
		         }
		      } catch (JSONException e) {
		         // A non-JSON reply, or one missing a field, returns the RETCODE tag value instead
		         // of throwing; windows may then be partly filled.
		         retCode = AppContext.getTagInt(webData, "RETCODE");
		      } catch (Exception e) {
		    	  throw new RsException(this, 20003, e);
		      }

		      return retCode;
		   }

		   public final void setConnectNo(String connectNo) {
		      this.connectNo = connectNo;
		   }

		   public final String getAccessCode() {
		      return this.accessCode;
		   }

		   public final String getConnectNo() {
		      return this.connectNo;
		   }

		   public final boolean isReconnectDone() {
		      return this.reconnectDone;
		   }

		   /**
		    * Picks the locale for the notice text and returns its title and body. For example, a
		    * language code en-GB becomes en_gb and matches the list. If pt-PT (pt_pt) has no
		    * match, the country code pt is tried, and failing both, ko is used.
		    */
		   public final String[] loadEulaText() throws RsException {

		      try {
		         String localeList = this.supportedLocales.replaceAll(" ", "");
		         String[] locales = localeList.split(",");
		         String language = AppContext.getLanguageCode();
		         language = language.replace("-", "_").toLowerCase();
		         String country = AppContext.getCountryCode().toLowerCase();

		         int i;
		         for(i = 0; i < locales.length; ++i) {
		            if(language.equals(locales[i])) {
		               return requestEulaText(language);
		            }
		         }

		         for(i = 0; i < locales.length; ++i) {
		            if(country.equals(locales[i])) {
		               return requestEulaText(country);
		            }
		         }

		         language = "ko";
		         return requestEulaText(language);
		      } catch (Exception e) {
		         // A message containing 404 leads to one more try with ko; any other failure
		         // becomes RsException 20014.
		         if(e.getMessage() == null) {
		            throw new RsException(this, 20014, e);
		         } else if(e.getMessage().contains("404")) {
		            try {
		               return requestEulaText("ko");
		            } catch (Exception retryError) {
		               throw new RsException(this, 20014, retryError);
		            }
		         } else {
		            throw new RsException(this, 20014, e);
		         }
		      }
		   }

		   /**
		    * Posts the locale to the legalNotice/content page and cuts the title and body out of
		    * the reply. It returns null when the request yields null.
		    */
		   private static String[] requestEulaText(String locale) {
		      RemoteLog.info("GateInfo", "requestEulaText");
		      HttpQuery http = new HttpQuery();
		      ParamBuilder param = new ParamBuilder();
		      getInstance();
		      String baseUrl = AppContext.resolveUrl(getServerUrl());
		      String url = baseUrl + "legalNotice/content";
		      param.put("locale", locale);
		      String response = http.request(url, param.toQueryString());
		      if(response == null) {
		         return null;
		      } else {
		         String[] eula = new String[2];
		         String eulaTitleStartTag = "<title>";
		         String eulaTitleEndTag = "</title>";
		         // Takes the text from just after the first opening tag up to the last closing
		         // tag. A reply without these tags throws StringIndexOutOfBoundsException, which
		         // loadEulaText turns into an RsException.
		         eula[0] = response.substring(response.indexOf("<title>") + eulaTitleStartTag.length(), response.lastIndexOf("</title>"));
		         String eulaStartTag = "<content>";
		         String eulaEndTag = "</content>";
		         eula[1] = response.substring(response.indexOf("<content>") + eulaStartTag.length(), response.lastIndexOf("</content>"));
		         RemoteLog.info("GateInfo", "endRequestEulaText");
		         RemoteLog.info("GateInfo", "eulaTitleText : " + eula[0]);
		         RemoteLog.info("GateInfo", "eulaText : " + eula[1]);
		         return eula;
		      }
		   }

		   /**
		    * Waits for the network, then asks ServiceBinder to create a new session. Any failure
		    * is logged, reported through notifyFailure and thrown as RsException 20003 without a
		    * cause.
		    */
		   public final void reconnect(Context context) throws RsException {
		      this.reconnectTry = 0;

		      try {
		         RemoteLog.verbose("GateInfo", "reConnectProc try(" + this.reconnectTry + ")");
		         // A network that is still down after the wait is turned into an exception, so it
		         // takes the same failure path.
		         if(!waitForNetwork()) {
		            throw new InterruptedException("RECONNECT_WAIT_TIME interrupt");
		         }

		         ServiceBinder.getInstance(null).makeSession(context);
		      } catch (Exception e) {
		         RemoteLog.errorException("GateInfo", e);
		         AppContext.notifyFailure(context);
		         throw new RsException(this, 20003, null);
		      }
		   }

		   // polls every 100 ms for up to 20 seconds until the network is ready
		   private static boolean waitForNetwork() {
		      long startTime = System.currentTimeMillis();

		      // Measures elapsed wall-clock time, so the limit holds however long each
		      // availability check takes.
		      while(System.currentTimeMillis() - startTime < 20000L) {
		         if(AppContext.isNetworkAvailable()) {
		            return true;
		         }

		         try {
		            Thread.sleep(100L);
		         } catch (InterruptedException e) {
		            RemoteLog.errorException("GateInfo", e);
		         }
		      }

		      return false;
		   }

		   /**
		    * Connects with a connection number, sent as conn_no.
		    */
		   public final void connect(String number) {
		      this.connectWithRetry(TYPE_CONN_NO, number);
		   } 
		   
}
