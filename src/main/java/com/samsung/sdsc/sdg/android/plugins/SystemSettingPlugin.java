/*
 * Bridges actions from the Cordova web layer to native settings screens and stored toggles.
 * execute first applies a 1200 ms throttle held in batterTime, which the four toggle actions
 * bypass, and then dispatches on the action string. Navigation actions start an activity for
 * result, passing an asset page URL in the "url" extra. Toggle actions write ON/OFF strings into
 * the "usersettings" preferences, and getusersettingstatus reads them back as HTML built by
 * setHtml. Actions such as postevaluate, checkupdateversion, getversionname, loadpullmessagedata
 * and sendemail cast the current host activity to one screen type, so they only work when called
 * from a page hosted by that screen.
 */
package com.samsung.sdsc.sdg.android.plugins;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;

import com.samsung.sdsc.sdg.android.activity.systemsetting.ContactUsActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.EvaluateActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.FunctionActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.ProtocolActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.PullMessageActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.RegisterActivity;
import com.samsung.sdsc.sdg.android.activity.systemsetting.SystemUpdateActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class SystemSettingPlugin extends CordovaPlugin {
	/**
	 * Action names sent from JavaScript; each is matched with equals, so matching is exact and
	 * case-sensitive.
	 */
	private static final String EVALUATE = "evaluate";
	private static final String PROTOCOL = "protocol";
	private static final String SYSTEMUPDATE = "systemupdate";

	private static final String CHECK_UPDATE_VERSION = "checkupdateversion";

	private static final String GET_VERSION_NAME = "getversionname";
	private static final String CONTACTUS = "contactus";
	private static final String POSTEVALUATE = "postevaluate";

	private static final String CALLAPP = "callapp";
	private static final String SPEAKER = "speaker";
	private static final String VOICEPROMPT = "voiceprompt";
	private static final String PUSHMESSAGE = "pushmessage";

	private static final String GET_USER_SETTING_STATUS = "getusersettingstatus";

	private static final String FUNCTION = "function";
	private static final String PULLMESSAGE = "pullmessage";
	private static final String LOAD_PULLMESSAGEDATA = "loadpullmessagedata";

	private static final String SENDEMAIL = "sendemail";

	private static final String REGISTER = "register";

	CallbackContext callbackContext;

	/**
	 * Each of these is assigned from cordova.getActivity() only inside the action that uses it,
	 * right before the call, and is overwritten on every such call.
	 */
	ContactUsActivity contactUsActivity;
	SystemUpdateActivity updateActivity;
	EvaluateActivity evaluateActivity;

	/**
	 * Time in milliseconds of the last call that passed the throttle; it starts at 0, so the first
	 * call passes.
	 */
	private long batterTime = 0;
	/**
	 * Set by a toggle action and cleared at the start of every call, so only toggle calls skip
	 * the 1200 ms check.
	 */
	private boolean Contact = false;

	/**
	 * Maps a stored toggle value to a CSS class string: exactly "OFF" yields "switch_on
	 * switch_off", and any other value, including lowercase "off", yields "switch_on" alone; a
	 * null argument throws NullPointerException.
	 */
	public String className(String tempStatus) {
		if (tempStatus.equals("OFF")) {
			return "switch_on switch_off";
		} else {
			return "switch_on";
		}
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		Contact = false;
		if (CALLAPP.equals(action) || SPEAKER.equals(action)
				|| VOICEPROMPT.equals(action) || PUSHMESSAGE.equals(action)) {
			Contact = true;
		}
		// Passes once at least 1200 ms have elapsed since the last accepted call, e.g. batterTime
		// 10000 with now 11100 gives 1100 and is rejected, while now 11200 passes; toggles pass
		// regardless. A rejected call skips dispatch and sends no callback.
		if ((System.currentTimeMillis() - batterTime >= 1200) || Contact) {
			// Every accepted call restarts the window, toggles included, so a toggle made just
			// before a navigation action can cause that action to be throttled.
			batterTime = System.currentTimeMillis();
			if (EVALUATE.equals(action)) {
				System.out.println("EVALUATE");
				Intent intent = new Intent(cordova.getActivity(),
						EvaluateActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/10_2_evaluate.html");
				// The same request code, 200, is used for every screen this plugin launches.
				cordova.startActivityForResult(this, intent, 200);
			} else if (PROTOCOL.equals(action)) {
				Intent intent = new Intent(cordova.getActivity(),
						ProtocolActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/10_5_protocol.html");
				cordova.startActivityForResult(this, intent, 200);
			} else if (SYSTEMUPDATE.equals(action)) {
				Intent intent = new Intent(cordova.getActivity(),
						SystemUpdateActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/10_3_system_setting.html");
				cordova.startActivityForResult(this, intent, 200);
			} else if (CONTACTUS.equals(action)) {
				Intent intent = new Intent(cordova.getActivity(),
						ContactUsActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/10_4_system_us.html");
				cordova.startActivityForResult(this, intent, 200);
			} else if (POSTEVALUATE.equals(action)) {
				// The host must be the EvaluateActivity that the evaluate action opened; any other
				// host throws ClassCastException. The three arguments are passed on by position.
				evaluateActivity = (EvaluateActivity) cordova.getActivity();
				evaluateActivity.updateEvaluate(args.getString(0),
						args.getString(1), args.getString(2));
			} else if (CALLAPP.equals(action)) {
				System.out.println("CALLAPP=" + args.getString(0));
				SharedPreferences userSettings = cordova.getActivity()
						.getSharedPreferences("usersettings", Context.MODE_PRIVATE);
				Editor editor = userSettings.edit();
				// The value is trimmed before storing, so " ON" is saved as "ON" and is later read
				// back as that exact string.
				editor.putString("callinterceptstatus",
						args.getString(0).trim());
				editor.commit();
			} else if (SPEAKER.equals(action)) {
				System.out.println("SPEAKER=" + args.getString(0));
				SharedPreferences userSettings = cordova.getActivity()
						.getSharedPreferences("usersettings", Context.MODE_PRIVATE);
				Editor editor = userSettings.edit();
				editor.putString("speakerstatus", args.getString(0)
						.trim());
				editor.commit();
				AudioManager audioManager = (AudioManager) cordova
						.getActivity().getSystemService(Context.AUDIO_SERVICE);
				// This comparison uses the untrimmed argument, so only exactly "ON" selects
				// MODE_NORMAL; any other value, including " ON", selects MODE_IN_CALL.
				if (args.getString(0).equals("ON")) {
					audioManager.setMode(AudioManager.MODE_NORMAL);
				} else {
					audioManager.setMode(AudioManager.MODE_IN_CALL);
				}
			} else if (VOICEPROMPT.equals(action)) {
				System.out.println("VOICEPROMPT=" + args.getString(0));
				SharedPreferences userSettings = cordova.getActivity()
						.getSharedPreferences("usersettings", Context.MODE_PRIVATE);
				Editor editor = userSettings.edit();
				editor.putString("voicepromptstatus", args
						.getString(0).trim());
				editor.commit();
			} else if (PUSHMESSAGE.equals(action)) {
				System.out.println("PUSHMESSAGE=" + args.getString(0));
				SharedPreferences userSettings = cordova.getActivity()
						.getSharedPreferences("usersettings", Context.MODE_PRIVATE);
				Editor editor = userSettings.edit();
				editor.putString("pushmessagestatus", args
						.getString(0).trim());
				editor.commit();
			} else if (GET_USER_SETTING_STATUS.equals(action)) {
				SharedPreferences userSettings = cordova.getActivity()
						.getSharedPreferences("usersettings", Context.MODE_PRIVATE);
				// Keys that were never written default to "ON", so before any toggle each status
				// reads as on.
				String temp = setHtml(userSettings.getString(
						"callinterceptstatus", "ON"), userSettings
						.getString("speakerstatus", "ON"),
						userSettings.getString("voicepromptstatus",
								"ON"), userSettings.getString(
								"pushmessagestatus", "ON"));
				callbackContext.success(temp);
			} else if (CHECK_UPDATE_VERSION.equals(action)) {
				// The host must be a SystemUpdateActivity, which is the screen the systemupdate
				// action opens; otherwise the cast throws.
				updateActivity = (SystemUpdateActivity) cordova.getActivity();
				updateActivity.download();
			} else if (GET_VERSION_NAME.equals(action)) {
				updateActivity = (SystemUpdateActivity) cordova.getActivity();
				String temp = updateActivity.nowVersionName();
				System.out.println("+++++++++++" + temp);
				callbackContext.success(temp);
			} else if (FUNCTION.equals(action)) {
				Intent intent = new Intent(cordova.getActivity(),
						FunctionActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/10_6_function.html");
				cordova.startActivityForResult(this, intent, 200);
			} else if (PULLMESSAGE.equals(action)) {
				Intent intent = new Intent(cordova.getActivity(),
						PullMessageActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/10_7_message.html");
				cordova.startActivityForResult(this, intent, 200);
			} else if (LOAD_PULLMESSAGEDATA.equals(action)) {
				System.out.println("LOAD_PULLMESSAGEDATA");
				// The host must be a PullMessageActivity; whatever setPullMessageData returns goes
				// straight to the page as the success value.
				callbackContext
						.success(((PullMessageActivity) cordova.getActivity())
								.setPullMessageData());
			} else if (SENDEMAIL.equals(action)) {
				// The host must be the ContactUsActivity that the contactus action opened.
				contactUsActivity = (ContactUsActivity) cordova.getActivity();
				contactUsActivity.sendEmail();
			} else if (REGISTER.equals(action)) {
				Intent intent = new Intent(cordova.getActivity(),
						RegisterActivity.class);
				intent.putExtra("url",
						"file:///android_asset/www/sub_pages/register.html");
				cordova.startActivityForResult(this, intent, 200);
			} else {
				// Returning false lets Cordova report the action as invalid to the caller.
				return false;
			}
		}
		// Returns false only for unknown actions that got past the time check.
		return true;
	}

	/**
	 * Builds the settings list markup: the first item's class comes from pushstatus through
	 * className, and the remaining items are fixed entries, including a nested about list with
	 * four links.
	 */
	public String setHtml(String interceptstatus, String speakerstatus,
			String prompt, String pushstatus) {
		StringBuffer sb = new StringBuffer();
		sb.append("");
		// With pushstatus "OFF", the class attribute becomes "switch_on switch_off"; with any
		// other value it is just "switch_on".
		sb.append("<li class=\""+className(pushstatus)+"\" id=\"pushmessage\" ><span>接收系统推送消息</span><p></p></li>");
		sb.append("<li class=\"link_off_go\"><span>新消息</span><p></p></li>");
		sb.append("<li class=\"link_off_go\"><span>评价及反馈</span><p></p></li>");
		sb.append("<li class=\"drop\"><a href=\"#none\" ><span contenteditable=\"false\">关于</span></a>");
		sb.append(" <ul class=\"about\">");
		sb.append("<li><a href=\"#none\" ><span contenteditable=\"false\">功能介绍</span></a></li>");
		sb.append(" <li><a href=\"#none\" ><span contenteditable=\"false\">服务协议</span></a></li>");
		sb.append("<li><a href=\"#none\" ><span contenteditable=\"false\">版本更新</span></a></li>");
		sb.append("<li><a href=\"#none\" ><span contenteditable=\"false\">联系我们</span></a></li></ul></li>");
		return sb.toString();
	}

}
