/*
 * Bridges JavaScript calls from the repair-status pages to native activities. execute dispatches
 * on the action string, either opening the search page or calling methods on whichever repair
 * activity is in front. Every branch except the page launch casts cordova.getActivity() to one
 * specific activity class, so each action works only while that activity is showing. One timestamp
 * debounces all actions together. parserRepairJSON turns the activity's stored repair-search JSON
 * into the seven strings sent back to the page.
 */
package com.samsung.sdsc.sdg.android.plugins;

import android.content.Intent;

import com.samsung.sdsc.sdg.android.activity.repairstatus.RepairStatusResultActivity;
import com.samsung.sdsc.sdg.android.activity.repairstatus.RepairStatusSearchActivity;
import com.samsung.sdsc.sdg.android.activity.repairstatus.UrgeResultActivity;
import com.samsung.sdsc.sdg.android.util.RetrievalRepairStatusUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairStatusInternalSkip extends CordovaPlugin {
	private static final String REPAIRSTATUSSEARCH = "repairstatussearch";
	private static final String REPAIRSTATUSRESULT = "repairstatusresult";
	private static final String URGESEARCH = "urgesearch";
	private static final String URGERESULT = "urgeresult";
	private static final String URGE = "urge";
	private static final String SEARCHSERVICECENTER = "searchServicecenter";
	private static final String GETREPAIRSEARCHJSON = "getrepairsearch";
	private static final String REPAIRCENTERINFO = "repaircenterinfo";
	/**
	 * Time in milliseconds of the last accepted call. Every action shares it, so two different
	 * actions sent within 1200 ms also suppress each other.
	 */
	private long batterTime =0;
	RepairStatusSearchActivity statusSearchActivity;
	UrgeResultActivity urgeResultActivity;
	public RepairStatusInternalSkip() {
		batterTime=0;
	}

	CallbackContext callbackContext;
	RepairStatusResultActivity  repairStatusResultActivity;
	@Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext) throws JSONException {
		// ignore calls that follow the previous one within 1.2 seconds
		if(System.currentTimeMillis()-batterTime>=1200){
		// The time is stamped before the action is matched, so even an unknown action restarts the
		// window. A call inside the window skips every branch and falls through to return true.
		batterTime=System.currentTimeMillis();
		if(REPAIRSTATUSSEARCH.equals(action)){
			Intent intent = new Intent(cordova.getActivity(), RepairStatusSearchActivity.class);
			intent.putExtra("url", "file:///android_asset/www/sub_pages/3_1_1_repair_status_search.html");
			// Starts the activity with request code 200 and this plugin as the receiver of the
			// result; the page to load goes in the "url" extra.
			cordova.startActivityForResult(this, intent, 200);
		  }else if(REPAIRSTATUSRESULT.equals(action)) {
			 System.out.println("%%%%%%%%%%%%%%=="+args.getString(0));
			 statusSearchActivity=(RepairStatusSearchActivity)cordova.getActivity();
			 // args[0] picks the search mode: "1" searches by args[1] and args[2], and "2"
			 // searches by args[1] alone. Any other value does nothing but still returns true.
			 if(args.getString(0).trim().equals("1") ){
				 statusSearchActivity.searchRepairStatusByNameandTel(args.getString(1), args.getString(2));
			 }else if(args.getString(0).trim().equals("2")){
				 statusSearchActivity.searchRepairStatusByNumber(args.getString(1));
			 }
		} else if(URGESEARCH.equals(action)){ 
		}
		else if(URGERESULT.equals(action)){
		}
		else if(URGE.equals(action)){
			System.out.println("URGE=="+args.getString(0));
			repairStatusResultActivity= (RepairStatusResultActivity)cordova.getActivity();
			repairStatusResultActivity.urgeRequest(args.getString(0),args.getString(1));
		}
		else if(SEARCHSERVICECENTER.equals(action)){
			System.out.println("SEARCHSERVICECENTER=="+args.getString(0));
			repairStatusResultActivity= (RepairStatusResultActivity)cordova.getActivity();
			repairStatusResultActivity.searchServiceCenter(args.getString(0));
		}
		else if(GETREPAIRSEARCHJSON.equals(action)){
			repairStatusResultActivity= (RepairStatusResultActivity)cordova.getActivity();
			String repairSearchJson=repairStatusResultActivity.getRepairSearchJson();
			System.out.println("GETREPAIRSEARCHJSON: "+repairSearchJson);
			// A null result means the JSON or its "content" array could not be read. A failure on
			// a later field still sends a seven-element array, with the unread slots left null.
			String parsers[]=parserRepairJSON(repairSearchJson);
			if(parsers==null){
				callbackContext.error("invalid repair search data");
				return true;
			}
			// Positions follow parserRepairJSON: 0 prodGroupDesc, 1 ascName, 2 first status
			// string, 3 ascCode, 4 accdptNo, 5 srNo, 6 second status string.
			JSONArray arg =new JSONArray();
			arg.put(0,parsers[0]);
			arg.put(1,parsers[1]);
			arg.put(2,parsers[2]);
			arg.put(3,parsers[3]);
			arg.put(4,parsers[4]);
			arg.put(5,parsers[5]);
			arg.put(6,parsers[6]);
			callbackContext.success(arg);
			return true;
		}else if(REPAIRCENTERINFO.equals(action)){
			urgeResultActivity= (UrgeResultActivity)cordova.getActivity();
			String ascCode=urgeResultActivity.getAscCode();
			System.out.println("REPAIRCENTERINFO=="+ascCode);
			urgeResultActivity.searchServiceCenter(ascCode);
		}else{
			return false;
		}
		}
		return true;
	}
   
	/**
	 * Reads only the first element of "content". It returns null only when the root object or the
	 * "content" array cannot be parsed, because the result array is allocated after those steps.
	 * An empty array or a missing key after that point stops filling and leaves the later slots
	 * null.
	 */
	public String[] parserRepairJSON(String jsonStr){
		String repairInfo[] =null;
		try {
			org.json.JSONObject jsonAll =new org.json.JSONObject(jsonStr);
			JSONArray jsonArray=jsonAll.getJSONArray("content");
			repairInfo=new String[7];
			JSONObject temp =jsonArray.getJSONObject(0);
			repairInfo[0] =  temp.getString("prodGroupDesc");
			System.out.println(repairInfo[0]);
			repairInfo[1] = temp.getString("ascName");
			System.out.println(repairInfo[1]);
			String statusStr=temp.getString("status");
			// The status code is mapped to two strings: the first goes to slot 2 and the second to
			// slot 6.
			String []info=RetrievalRepairStatusUtil.statusInfo(statusStr);
			repairInfo[2] = info[0];
			repairInfo[6] = info[1];
			System.out.println(repairInfo[2]);
			repairInfo[3] = temp.getString("ascCode");
			System.out.println(repairInfo[3]);
			repairInfo[4] = temp.getString("accdptNo");
			System.out.println(repairInfo[4]);
			repairInfo[5] = temp.getString("srNo");
			System.out.println(repairInfo[5]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repairInfo;
	}
}
