/*
 * Lets a page show a native hint dialog with the text in args[0], while a debounce drops repeated
 * calls.
 */
package com.samsung.sdsc.sdg.android.plugins;

import com.samsung.sdsc.sdg.android.util.ShowHintMessage;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ShowDialogPulgin extends CordovaPlugin {
	private static final String SHOWDIALOG = "showdialog";
	private long batterTime =0;
	public ShowDialogPulgin() {
		batterTime=0;
	}

	CallbackContext callbackContext;
	@Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext) throws JSONException {
		// ignore calls that follow the previous one within 0.8 seconds
		if(System.currentTimeMillis()-batterTime>=800){
		// The time is stamped before the action is checked, so any call restarts the window. Both
		// suppressed calls and unknown actions return false.
		batterTime=System.currentTimeMillis();
		if(SHOWDIALOG.equals(action)){
			 ShowHintMessage.showDialog(args.getString(0),cordova.getActivity(),true);
			 callbackContext.success();
			 return true;
		  }
		}
		return false;
	}

   
}
