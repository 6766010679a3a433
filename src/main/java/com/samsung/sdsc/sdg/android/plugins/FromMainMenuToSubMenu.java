/*
 * Cordova plugin that the main menu page calls to open sub-menu screens. It accepts at most one
 * call per 1200 ms, tracked in batterTime. A matched action builds an Intent for an activity,
 * usually with a "url" extra naming an HTML page under android_asset, and starts it through
 * cordova.startActivityForResult with request code 200. That routes the returning result to this
 * plugin's onActivityResult, which answers the callbackContext stored by the last accepted call.
 * The service-search and network-status actions cast the host activity to MainMenuActivity, so
 * they need that activity to be the host.
 */
package com.samsung.sdsc.sdg.android.plugins;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.intelligence.IntelligenceActivity;
import com.samsung.sdsc.sdg.android.activity.operatorlist.OperatorListActivity;
import com.samsung.sdsc.sdg.android.activity.order.OrderActivity;
import com.samsung.sdsc.sdg.android.activity.repairprice.RepairPriceActivity;
import com.samsung.sdsc.sdg.android.activity.repairstatus.RepairStatusSearchActivity;
import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceCenterActivity;
import com.samsung.sdsc.sdg.android.activity.teleandhelp.TeleServiceActivity;
import com.samsung.sdsc.sdg.android.activity.teleandhelp.VideoHelpActivity;
import com.samsung.sdsc.sdg.android.util.HtmlUrlUtil;
import com.samsung.sdsc.sdg.android.util.ShowGPSDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 从主菜单页面进入子菜单
 *
 */
public class FromMainMenuToSubMenu extends CordovaPlugin {
	/**
	 * Time of the last accepted call. It starts at 0, so the first call always passes: any current
	 * millisecond value minus 0 is at least 1200.
	 */
	private long batterTime = 0;
	// 服务查找
	private static final String SERVICESEARCH = "serviceseach";
	// 维修价格查询
	private static final String REPAIRPRICESEARCH = "repairpricesearch";
	// 维修状态查询
	private static final String REPAIRSTATUSSEARCH = "repairstatussearch";
	// 预约上门
	private static final String ORDER = "order";
	// 维修指导
	private static final String REPAIRINFOSEARCH = "repairinfosearch";
	// 产品查找
	private static final String PRODUCTSEARCH = "productsearch";
	// 经销商查找
	private static final String DEALERSEARCH = "dealersearch";
	// 远程服务/在线帮助
	private static final String TELESERVICE = "teleservice";
	// 智能园丁
	private static final String INTELLIGENCE = "intelligence";
	// 操作员列表
	private static final String OPERATORLIST = "operatorlist";
	
	// 判断网络类型
	private static final String NETWORKSTATUS = "networkstatus";
	
	private static final String VIDEOHELP = "videohelp";// 视频帮助
	private static final String VIDEOHELP_APPLY = "videohelpapply";// 视频申请提交

	/**
	 * Overwritten by each accepted call, so onActivityResult answers the most recent one.
	 * Throttled calls leave it unchanged.
	 */
	private CallbackContext callbackContext;
	private MainMenuActivity mainMenuActivity;
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {

		// 短时间内多次跳转页面会出现奔溃，1200ms内只处理一次
		if (System.currentTimeMillis() - batterTime >= 1200) {
			// The timestamp is set before the action is matched, so even an unknown action
			// restarts the window. For example, an unknown action at t=1000 causes serviceseach at
			// t=2000 to be dropped, because 2000-1000=1000 < 1200.
			batterTime = System.currentTimeMillis();
			this.callbackContext = callbackContext;
			if (SERVICESEARCH.equals(action)) {
				System.out.println("SKIPPAGES============");
				// Cast to MainMenuActivity; any other host activity would raise ClassCastException
				// here.
				mainMenuActivity = (MainMenuActivity) cordova.getActivity();
				if(ShowGPSDialog.isGpsOpen(mainMenuActivity.getContext())){
					// Blanks the five saved location values in "locationmessage" before opening
					// the service center. commit() writes them synchronously, so they are cleared
					// before the new activity starts.
					SharedPreferences preferences = mainMenuActivity.getSharedPreferences("locationmessage",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("longitude", "");
					editor.putString("latitude", "");
					editor.putString("province", "");
					editor.putString("city", "");
					editor.putString("district", "");
					editor.commit();
					Intent intent = new Intent(cordova.getActivity(),
							ServiceCenterActivity.class);
					intent.putExtra("url", "file:///android_asset/www/sub_pages/1-1_service_center_search.html");
					cordova.startActivityForResult(this, intent, 200);
				}
				else{
					// With GPS off, only the dialog is shown and no activity starts, but the
					// branch still returns true.
					ShowGPSDialog.showDialog("定位服务未开启，请到设置页面开启定位服务，点击\"确定\"按钮跳转到开启GPS页面！", mainMenuActivity);
				}
				return true;
			} else if (REPAIRPRICESEARCH.equals(action)) {
											
				Intent intent = new Intent(cordova.getActivity(),
						RepairPriceActivity.class);
				intent.putExtra("url", "file:///android_asset/www/sub_pages/2_repair_price_search.html");
				cordova.startActivityForResult(this, intent, 200);
				return true;
			} else if (REPAIRSTATUSSEARCH.equals(action)) {
				Intent intent = new Intent(cordova.getActivity(),
						RepairStatusSearchActivity.class);
				intent.putExtra("url", "file:///android_asset/www/sub_pages/3_1_1_repair_status_search.html");
				cordova.startActivityForResult(this, intent, 200);
				return true;
			} else if (REPAIRINFOSEARCH.equals(action)) {
				// Accepted and reported as handled, though nothing is opened.
				return true;
			} else if (ORDER.equals(action)) {
				Intent intent = new Intent(cordova.getActivity()
						, OrderActivity.class);
				intent.putExtra("url", "file:///android_asset/www/sub_pages/4_order_visit.html");
				cordova.startActivityForResult(this, intent, 200);
				return true;
			} else if (PRODUCTSEARCH.equals(action)) {			
			} else if (DEALERSEARCH.equals(action)) {
				
			}else if(TELESERVICE.equals(action)){
				Intent intent = new Intent(cordova.getActivity()
						, TeleServiceActivity.class);
				intent.putExtra("url", "file:///android_asset/www/sub_pages/9_teleservie.html");
				cordova.startActivityForResult(this, intent, 200);
				return true;
			}
			else if(INTELLIGENCE.equals(action)){
				Intent intent = new Intent(cordova.getActivity()
						, IntelligenceActivity.class);
				// The intelligence screen is started without a "url" extra.
				cordova.startActivityForResult(this, intent, 200);
				return true;
				
			}else if(OPERATORLIST.equals(action)){
				Intent intent = new Intent(cordova.getActivity()
						,OperatorListActivity.class);
				intent.putExtra("url", "file:///android_asset/www/sub_pages/7_operator_list.html");
				cordova.startActivityForResult(this, intent, 200);
				return true;
			}
			else if(VIDEOHELP.equals(action)){
				Intent intent = new Intent(cordova.getActivity()
						,VideoHelpActivity.class);
				// The video help page address comes from the HtmlUrlUtil constant instead of a
				// literal path.
				intent.putExtra("url", HtmlUrlUtil.VIDEOHELP_URL);
				cordova.startActivityForResult(this, intent, 200);
				return true;
			}
			else if(NETWORKSTATUS.equals(action)){
				 mainMenuActivity = (MainMenuActivity) cordova.getActivity();
				// The first argument is the network type string; a missing argument makes
				// getString throw JSONException. An empty value is passed on as an empty string,
				// and any other value is passed as is.
				String WifiStatus = args.getString(0);
				if(WifiStatus!=null && !WifiStatus.equals("")){
					mainMenuActivity.updataInternetType(WifiStatus);
				}
				else{
					mainMenuActivity.updataInternetType("");
				}
				SharedPreferences preferences = cordova.getActivity().getSharedPreferences("usersettings",Context.MODE_PRIVATE);
				// Reads the voice prompt setting from "usersettings", defaulting to "ON" when it
				// has never been stored.
				String voicestatus = preferences.getString("voicepromptstatus", "ON");
				return true;
			}
		}
		// Reached by throttled calls, by unmatched actions, and by the productsearch and dealersearch
		// branches, which do not return themselves. All of these
		// report false.
		return false;
	}

	/**
	 * Runs when an activity started here with request code 200 finishes. It sends a success
	 * message to the last stored callback and shows a toast with the request and result codes, for
	 * example "200,-1" when the result is Activity.RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (callbackContext != null) {
			callbackContext.success("activity 跳转成功了");
		}
		Toast.makeText(cordova.getActivity(), requestCode+","+resultCode,
				Toast.LENGTH_SHORT).show();

		// Passes the result on to CordovaPlugin's own handling after this plugin's reply and
		// toast.
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
