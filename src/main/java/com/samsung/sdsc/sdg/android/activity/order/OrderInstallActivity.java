/*
 * Hosts a Cordova web page for booking an installation appointment and gives it native pickers,
 * lookups and order submission. Address and product lists come from JSON asset files:
 * provinceNames and productGorup load the top-level arrays, and cityNames, districtNames and
 * products narrow them by a chosen index, so each level must be loaded before the next. Picks made
 * in a list dialog or the date picker are posted as numbered messages to the handler, which
 * records the chosen index and calls a JavaScript function in the page. Submission posts the form
 * on a background thread, and the handler then shows the result and caches the form in shared
 * preferences. Lifecycle methods set the audio mode, play a voice prompt and write page and
 * running logs.
 */
package com.samsung.sdsc.sdg.android.activity.order;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
import com.samsung.sdsc.sdg.android.javabeen.OrderInstallMessageBeen;
import com.samsung.sdsc.sdg.android.javabeen.ServiceSearchMessage;
import com.samsung.sdsc.sdg.android.log.RecordErrorLogData;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.AccessNetworkStateUtil;
import com.samsung.sdsc.sdg.android.util.CheckSettingStatus;
import com.samsung.sdsc.sdg.android.util.CheckUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.RetrievalJsonUtil;
import com.samsung.sdsc.sdg.android.util.ShowHintMessage;
import com.samsung.sdsc.sdg.android.util.ShowLoadingDialog;
import com.samsung.sdsc.sdg.android.util.VoicePlayRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CordovaInterface so the CordovaWebView can reach this activity and its thread pool.
 * Both select paths share the five JSON arrays and the lastID fields below, so a call on one level
 * changes what later index lookups read.
 */
public class OrderInstallActivity extends Activity implements
		CordovaInterface {

	CordovaWebView cordovaview_sub;
	private Button button_back_sub,button_menu_sub,button_menusetting_sub;
	private String URL;
	/**
	 * Current JSON list for each picker level. arrayProvince and arrayPG are set by provinceNames
	 * and productGorup. arrayCity, arrayDistrict and arrayP are replaced whenever a parent index
	 * is chosen, and getPCDInfoByZipCode and getPCDName also overwrite the city and district
	 * arrays while they search.
	 */
	private JSONArray arrayProvince,arrayCity,arrayDistrict,arrayPG,arrayP;
	private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
	/**
	 * Captured in onCreate and passed to the page log in onDestroy.
	 */
	private String Page_startTime;
		
//		******************Init********************
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	
//	******************异常捕捉模块Init**********************************
	private String statusPage = "ST019";
	
//	********************ShowLoading************************************
	Dialog dialogProgress;
	
//	********************Select************************************
	int lastID_Province = -1;
	int lastID_City = -1;
	int lastID_District = -1;
	int lastID_PG = -1;
	int lastID_P = -1;
	/**
	 * One-shot flags set by setPGandP. While a flag is set, the next cityNames, districtNames or
	 * products call keeps the restored index instead of resetting it to -1, and that call then
	 * clears the flag.
	 */
	private boolean islastCity_Data =false;
	private boolean islastDistrict_Data = false;
	private boolean islastP_Data = false;
	private Dialog dialogSelect;
	/**
	 * Becomes true after the first row tap in any select dialog; until then cityNames and
	 * districtNames do not auto-pick a list with a single entry.
	 */
	boolean isSelected = false;
	
//	*************ProgressDialog**************************
	private ProgressDialog dialog;
//	***************MessageBeen****************************
	OrderInstallMessageBeen installMessageBeen;
//	*****************Handler***************************
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Pads month and day to two digits; Calendar months start at 0, hence the +1. For
				// mMonth 2 and mDay 5 the text ends in -03-05.
				StringBuilder date = new StringBuilder()
				.append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay);
				cordovaview_sub.loadUrl("javascript:dataShow('"+ date.toString() +"')");
				break;
			case 2:
				showDialog();
				break;
			case 3:
				closeDialog();
				break;
			case 4:
				String provinceCity = (String)msg.obj;
				// Stores the index before updating the page, so the next dialog for this list
				// scrolls to and marks this row.
				lastID_Province = msg.arg1;
				// Each name is placed inside single quotes in the script, so names passed here
				// must not contain a single quote.
				cordovaview_sub.loadUrl("javascript:setProvince('"+msg.arg1 +"','"+ provinceCity +"')");
				break;
			case 5:
				String City = (String)msg.obj;
				lastID_City = msg.arg1;
				cordovaview_sub.loadUrl("javascript:setCity('"+msg.arg1 +"','"+ City +"')");
				break;
			case 6:
				String district = (String)msg.obj;
				lastID_District = msg.arg1;
				cordovaview_sub.loadUrl("javascript:setDistrict('"+msg.arg1 +"','"+ district +"')");
				break;
			case 7:
				String productGroup = (String)msg.obj;
				lastID_PG = msg.arg1;
				cordovaview_sub.loadUrl("javascript:setProductGroup('"+msg.arg1 +"','"+ productGroup +"')");
				break;
			case 8:
				String Products = (String)msg.obj;
				lastID_P = msg.arg1;
				cordovaview_sub.loadUrl("javascript:setProducts('"+msg.arg1 +"','"+ Products +"')");
				break;
			case 9:
				ShowLoadingDialog.closeDialog(dialogProgress);
				// A missing appointment number skips the hint, but the form is still cached.
				if(msg.obj != null&&!msg.obj.equals("")){
					ShowHintMessage.showDialog("提交成功！请牢记您的预约号：" + (String)msg.obj, getActivity(),false);
				}
				writeOrderInstallData(installMessageBeen);
				break;
			// Sent when RetrievalJsonUtil.checkResult returns -1.
			case 10:
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("服务器连接异常，请重新查询！", getActivity(),true);
				break;
			// Sent when checkResult returns 1.
			case 11:
				ShowLoadingDialog.closeDialog(dialogProgress);
				ShowHintMessage.showDialog("预约失败，请重新提交，谢谢！", getActivity(),true);
				break;
			default:
				break;
			}
		}
		
	};
	
//	******************DateInit*******************************
	int mYear,mMonth,mDay;
	Context mCon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the page address from the "url" extra, wires the title-bar buttons, enables
		// JavaScript and loads the page. The custom client is attached so link clicks stay in this
		// view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cordovawebview);
		mCon = this;
		System.out.println("ResultListActivity");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			this.URL = bundle.getString("url");
		}
		
		cordovaview_sub = (CordovaWebView)findViewById(R.id.cordovaview);
		button_back_sub = (Button)findViewById(R.id.activity_cordovawebview_titlebar_back);
		button_menu_sub = (Button)findViewById(R.id.activity_cordovawebview_titlebar_menu);
		button_menusetting_sub = (Button)findViewById(R.id.activity_cordovawebview_titlebar_menusetting);
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		WebSettings settings = cordovaview_sub.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		cordovaview_sub.loadUrl(this.URL);
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);
		// Start time for the page log written in onDestroy.
		Page_startTime = DatetimeUtil.getCurrentDateTime();
		// Kept for onStart and onStop, which switch the audio mode; onStart runs after onCreate,
		// so this is set by then.
		audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected void onResume() {
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the web view has history, Back navigates the page instead of closing the activity.
		// Only the first down event goes back, but the up event and repeats are also consumed so
		// the activity never sees them. Without history the key falls through and the activity
		// finishes as usual.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& cordovaview_sub.canGoBack()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				cordovaview_sub.goBack();
				System.out.println("onKeyDown++=========");
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
		
	}

	@Override
	public Activity getActivity() {
		return OrderInstallActivity.this;
	}

	@Override
	public ExecutorService getThreadPool() {
		// Pool handed to Cordova for plugin work; it is created once, with the activity.
		return this.threadPool;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	

	private CordovaWebViewClient viewClient = new CordovaWebViewClient(this) {

		@Override
		public void onPageFinished(WebView view, String url) {
			System.out.println("onPageFinished++++++");
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			System.out.println("onPageStarted+++++");
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}

	};
	
	
	/**
	 * Back finishes the activity; the other two buttons open the main menu or settings on top of
	 * it without finishing this one.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.activity_cordovawebview_titlebar_back:
				finish();
				break;
			case R.id.activity_cordovawebview_titlebar_menu:
				intent = new Intent(mCon,MainMenuActivity.class);
				startActivity(intent);
				break;
			case R.id.activity_cordovawebview_titlebar_menusetting:
				intent = new Intent(mCon,SettingActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	
		
//	******************show date******************************************
	public void showDate() {
		// Resets the date fields to today, then opens the picker one day past today's day of
		// month.
		setDateTime();
		Dialog dateDlg = new DatePickerDialog(this, mDateSetListener, mYear,mMonth, mDay + 1);
		dateDlg.show();
		System.out.println("showDate");
	}
	
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
			// Because showDate reset the fields, this string is today's date. dateback is the
			// picked date in the same yyyy-MM-dd form, so both parse with the compare helpers.
			StringBuilder date = new StringBuilder()
			.append(mYear).append("-")
			.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
			.append((mDay < 10) ? "0" + mDay : mDay);
			System.out.println(date.toString());
			StringBuilder dateback = new StringBuilder()
			.append(year).append("-")
			.append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)).append("-")
			.append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
			System.out.println(dateback.toString());
			
			// compare_less_date returns true when today is on or after the picked date, so picking
			// today is also refused; only a later date goes on to the 90-day check.
			if(compare_less_date(date.toString(), dateback.toString())){
				ShowHintMessage.showDialog("[预约日期]不能小于今天！", getActivity(),true);
			}else{
				// Rejects picks more than 90 whole days ahead: 90 days passes, 91 is refused.
				if(compare_More_Date(date.toString(), dateback.toString())){
					ShowHintMessage.showDialog("[预约日期]不能大于90天以后！", getActivity(),true);
				}else{
					// Only a date in range replaces the fields, which handler case 1 then formats
					// for the page.
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					StringBuilder datehandler = new StringBuilder()
					.append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
					.append((mDay < 10) ? "0" + mDay : mDay);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
					Toast.makeText(mCon, datehandler, Toast.LENGTH_SHORT).show();
				}
			}
			
			
		}
	};
	
	/**
	 * Returns true when DATE2 is more than 90 days after DATE1. The millisecond difference is
	 * divided down through seconds, minutes and hours into whole days, truncating toward zero, so
	 * a DATE2 before DATE1 gives a negative count and false. A parse failure returns true, which
	 * the caller treats as out of range.
	 */
	public static boolean compare_More_Date(String DATE1, String DATE2) {
        try {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");//小写的mm表示的是分钟   
            long long1=sdf.parse(DATE2).getTime()-sdf.parse(DATE1).getTime(); 
            long long2=long1/1000;//秒   
            long long3=long2/60;//分钟   
            long long4=long3/60;//小时   
            long long5=long4/24;//天数   
            System.out.println(long5+"天");
            if (long5 <= 90) {
                return false;
            } else {
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return true;
    }
	
	/**
	 * Returns true when DATE1 is the same day as DATE2 or later, and false when it is earlier. The
	 * day count is computed only for the printout. A parse failure returns false, so the caller
	 * moves on to compare_More_Date, which returns true for the same unparsable text.
	 */
	public static boolean compare_less_date(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");//小写的mm表示的是分钟   
            long long1=sdf.parse(DATE2).getTime()-sdf.parse(DATE1).getTime(); 
            long long2=long1/1000;//秒   
            long long3=long2/60;//分钟   
            long long4=long3/60;//小时   
            long long5=long4/24;//天数   
            System.out.println(long5+"天");
            if (dt1.getTime() >= dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return true;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }
	
	/**
	 * Builds a fresh list dialog on each call. selectId must be one of the codes 4 to 8: it picks
	 * which lastID field scrolls the list and marks a row, and it becomes msg.what when a row is
	 * tapped, so the handler knows which page function to call. dialogSelect is overwritten each
	 * time, so closeSelectDialog reaches only the newest dialog.
	 */
	public void showSelectDialog(final int selectId,final String[] names){
		
		View selectViewId = LayoutInflater.from(mCon).inflate(R.layout.activity_order_select, null);
		ListView listview = (ListView)selectViewId.findViewById(R.id.activity_order_select_list);
		Button select_back = (Button)selectViewId.findViewById(R.id.activity_order_select_back);
		SelcetAdapter adapter = new SelcetAdapter(mCon, names, selectId);
		listview.setAdapter(adapter);
		
		
		switch (selectId) {
		case 4:
			// Scrolls so the previous pick is in view when the list reopens.
			if(lastID_Province != -1){
				listview.setSelection(lastID_Province);
			}
			break;
		case 5:
			if(lastID_City != -1){
				listview.setSelection(lastID_City);
			}
			break;
		case 6:
			if(lastID_District != -1){
				listview.setSelection(lastID_District);
			}
			break;
		case 7:
			if(lastID_PG != -1){
				listview.setSelection(lastID_PG);
			}
			break;
		case 8:
			if(lastID_P != -1){
				listview.setSelection(lastID_P);
			}
			break;
		default:
			break;
		}
		
		
		
		dialogSelect = new Dialog(mCon,R.style.dialog_hint_style);
		dialogSelect.setContentView(selectViewId);
		Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高 
    	Window dialogWindow = dialogSelect.getWindow();  
    	WindowManager.LayoutParams params = dialogWindow.getAttributes();
    	DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        // Screen diagonal in inches, from pixel size divided by dots per inch. For 1080 by 1920
        // pixels at 480 dpi the sides are 2.25 and 4 inches and the diagonal is about 4.59, so the
        // dialog takes 60% of the height and 80% of the width. Above 6 inches it takes 55% and
        // 65%.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        if(screenInches > 6){
        	params.height = (int)(d.getHeight() * 0.55);
			params.width =  (int)(d.getWidth() * 0.65) ; 
        }else{
        	params.height = (int)(d.getHeight() * 0.6);
			params.width =  (int)(d.getWidth() * 0.8) ;
      	}
      	dialogWindow.setAttributes(params);
	    dialogSelect.setCanceledOnTouchOutside(true);
	    dialogSelect.setCancelable(true);
	    
	   
		
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// From now on cityNames and districtNames also auto-pick lists that have a single
				// entry.
				isSelected = true;
				// Shows the mark on the tapped row at once; the adapter draws marks from the
				// lastID fields only when rows are rebuilt.
				ImageView radio = (ImageView)view.findViewById(R.id.activity_order_select_list_item_radio);
				radio.setVisibility(View.VISIBLE);
				System.out.println(names[position]);
				Message msg = new Message();
				msg.what = selectId;
				msg.arg1 = position;
				msg.obj = names[position];
				// sendMessage queues the message, so the handler updates lastID and the page after
				// this listener returns.
				handler.sendMessage(msg);
				closeSelectDialog();
			}
		});
	    
	    select_back.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    		closeSelectDialog();
	    	}
	    });
	    
	    dialogSelect.show();
	    
	}
	
	public void closeSelectDialog(){
		if(dialogSelect != null && dialogSelect.isShowing()){
			dialogSelect.dismiss();
		}
	}
	
	/**
	 * Parses the province asset and keeps its provinceList array for every later address lookup,
	 * returning each entry's city field as the display name. A read or parse failure is logged and
	 * null is returned, with arrayProvince left as it was.
	 */
	public String[] provinceNames() {
		String provinceStr = getFromAssets("jsondata/province.json");
		String[] provinceNames = null;
		try {
			JSONObject jsonObject  = new JSONObject(provinceStr);
			arrayProvince = jsonObject.getJSONArray("provinceList");
			
			provinceNames = new String[arrayProvince.length()];
			for (int i = 0; i < arrayProvince.length(); i++) {
				provinceNames[i] = arrayProvince.getJSONObject(i).getString("city");
			}
			
		} catch (JSONException e) {
			String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
		}
		
		return provinceNames;
	}
	
	
	/**
	 * Switches arrayCity to the childCity list of the given province index and returns its names.
	 * Unless setPGandP has just restored indexes, the previous city mark is cleared, because it
	 * belonged to another province. A province with exactly one city posts message 5 for index 0
	 * so the page fills it in, but only after a row has been tapped at least once. An index out of
	 * range is logged and null is returned.
	 */
	public String[] cityNames(int position) {
		System.out.println("-----------");
		if(islastCity_Data){
			islastCity_Data = false;
		}else{
			lastID_City = -1;
		}
		JSONObject jsonObject = null;
		String[] cityNames = null;
		try {
			jsonObject = arrayProvince.getJSONObject(position);
			
			arrayCity = jsonObject.getJSONArray("childCity");
			cityNames = new String[arrayCity.length()];
			System.out.println("-----------" + arrayCity.length());
			for (int i = 0; i < arrayCity.length(); i++) {
				JSONObject cityObject =  arrayCity.getJSONObject(i);
				cityNames[i] = cityObject.getString("city");
				System.out.println("++++++++++++++=" + cityObject.getString("city"));
			}
			if(arrayCity.length() == 1){
				Message msg = new Message();
				msg.what = 5;
				msg.arg1 = 0;
				msg.obj = cityNames[0];
				if(isSelected){
					handler.sendMessage(msg);
				}
			}
		} catch (JSONException e) {
			String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
		}
		
		return cityNames;
	}
	/**
	 * Reopens the city list from the current arrayCity; cityId is used as the select code and
	 * should be 5 for the handler to treat the pick as a city.
	 */
	public void getCityData(int cityId) {
		try {
			String[] cityNames = new String[arrayCity.length()];
			System.out.println("-----------" + arrayCity.length());
			for (int i = 0; i < arrayCity.length(); i++) {
				JSONObject cityObject =  arrayCity.getJSONObject(i);
				cityNames[i] = cityObject.getString("city");
				System.out.println("++++++++++++++=" + cityObject.getString("city"));
			}
			showSelectDialog(cityId, cityNames);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Follows the cityNames pattern one level down: reads childDistrict of the given index in the
	 * current arrayCity, so cityNames for the wanted province must have run first. A single
	 * district auto-posts message 6 once isSelected is true.
	 */
	public String[] districtNames(int position) {
		System.out.println("districtNames");
		if(islastDistrict_Data){
			islastDistrict_Data = false;
		}else{
			lastID_District = -1;
		}
		JSONObject jsonObject = null;
		String[] districtNames = null;
		try {
			jsonObject = arrayCity.getJSONObject(position);
			arrayDistrict = jsonObject.getJSONArray("childDistrict");
			districtNames = new String[arrayDistrict.length()];
			for (int i = 0; i < districtNames.length; i++) {
				JSONObject districtObject = arrayDistrict.getJSONObject(i);
				districtNames[i] = districtObject.getString("city");
			}
			if(arrayDistrict.length() == 1){
				Message msg = new Message();
				msg.what = 6;
				msg.arg1 = 0;
				msg.obj = districtNames[0];
				if(isSelected){
					handler.sendMessage(msg);
				}
			}
		} catch (JSONException e) {
			String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
		}
		
		return districtNames;
	}
	/**
	 * Rebuilds the names from the current arrayDistrict and opens them with districtId as the
	 * select code.
	 */
	public void getdistrictData(int districtId) {
		try {
			String[] districNames = new String[arrayDistrict.length()];
			for (int i = 0; i < districNames.length; i++) {
				JSONObject distriObject = arrayDistrict.getJSONObject(i);
				districNames[i] = distriObject.getString("city");
			}
			showSelectDialog(districtId, districNames);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the product group asset and keeps its ordersetup array for products and
	 * getInputMessage, taking names from prodName. Unlike cityNames, neither this level nor the
	 * product level auto-picks a single entry.
	 */
	public String[] productGorup() {
		String productGroupStr = getFromAssets("jsondata/productGroups.json");
		String[] productGorupNames = null;
		try {
			JSONObject jsonObject  = new JSONObject(productGroupStr);
			arrayPG = jsonObject.getJSONArray("ordersetup");
			
			productGorupNames = new String[arrayPG.length()];
			for (int i = 0; i < productGorupNames.length; i++) {
				JSONObject productGorupObj = arrayPG.getJSONObject(i);
				productGorupNames[i] = productGorupObj.getString("prodName");
			}
			
		} catch (JSONException e) {
			String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
		}
		
		return productGorupNames;
	}
	
	/**
	 * Rebuilds the names from arrayPG, so productGorup must have run first.
	 */
	public void getProductGroupData(int productGroupId) {
		try {
			System.out.println("getProductGroupData");
			String[] districNames = new String[arrayPG.length()];
			for (int i = 0; i < districNames.length; i++) {
				JSONObject distriObject = arrayPG.getJSONObject(i);
				districNames[i] = distriObject.getString("prodName");
			}
			showSelectDialog(productGroupId, districNames);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * Replaces arrayP with the products list of the given group index; lastID_P is reset as in
	 * cityNames.
	 */
	public String[] products(int position) {
		if(islastP_Data){
			islastP_Data = false;
		}else{
			lastID_P = -1;
		}
		JSONObject jsonObject = null;
		String[] productsNames = null;
		try {
			jsonObject = arrayPG.getJSONObject(position);
			arrayP = jsonObject.getJSONArray("products");
			productsNames = new String[arrayP.length()];
			for (int i = 0; i < productsNames.length; i++) {
				JSONObject productsObject = arrayP.getJSONObject(i);
				productsNames[i] = productsObject.getString("prodName");
			}
		} catch (JSONException e) {
			String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
		}
		
		return productsNames;
	}
	/**
	 * Rebuilds the names from the current arrayP and opens them with productsId as the select
	 * code.
	 */
	public void getProductsData(int productsId) {
		try {
			String[] productsNames = new String[arrayP.length()];
			for (int i = 0; i < productsNames.length; i++) {
				JSONObject productsObject = arrayP.getJSONObject(i);
				productsNames[i] = productsObject.getString("prodName");
			}
			showSelectDialog(productsId, productsNames);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
//	获取省的 position
	public void getProvinceData(int provinceId) {
		
		try {
			String[] provinceNames = new String[arrayProvince.length()];
			for (int i = 0; i < arrayProvince.length(); i++) {
				JSONObject cityObject =  arrayProvince.getJSONObject(i);
				provinceNames[i] = cityObject.getString("city");
			}
			showSelectDialog(provinceId, provinceNames);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
//	*****************获取邮政编号******************
	public String getZipCode(int disPosition) {
		String zipCode = null;
		try {
			JSONObject districtObj = arrayDistrict.getJSONObject(disPosition);
			zipCode = districtObj.getString("zipCode");
		} catch (JSONException e) {
			String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
		}
		return zipCode;
	}
	
	
//	*****************获取用户输入的信息***********************
	public ServiceSearchMessage getInputMessage(int provincePosition ,int cityPosition,int districtPosition,int pgPosition,int pPositon){
		ServiceSearchMessage searchMessage = null;
		try {
			JSONObject province = arrayProvince.getJSONObject(provincePosition);
			String provinceName = province.getString("city");
			// The province code comes from the state field, while the name comes from city.
			String provinceCode = province.getString("state");
			
			JSONObject city   = arrayCity.getJSONObject(cityPosition);
			String cityName = city.getString("city");
			
			JSONObject district   = arrayDistrict.getJSONObject(districtPosition);
			String districtName = district.getString("city");
			
			String ZipCode = district.getString("zipCode");
			
			JSONObject pgObj   = arrayPG.getJSONObject(pgPosition);
			String pgName = pgObj.getString("prodName");
			String pgCode = pgObj.getString("prodCode");
			
			JSONObject pObj   = arrayP.getJSONObject(pPositon);
			String pName = pObj.getString("prodName");
			String pCode = pObj.getString("prodCode");
			searchMessage = new ServiceSearchMessage(provinceName,
													cityName,districtName,
													provinceCode,pgName,
													pName,pgCode,pCode,ZipCode);
		} catch (JSONException e) {
			String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
			searchMessage = null;
		}
		return searchMessage;
	}
	
	
	/**
	 * Searches every province, city and district for a trimmed zipCode equal to the argument and
	 * returns six strings: province name and index, city name and index, district name and index.
	 * For a match at province 2, city 0, district 3 the index slots hold "2", "0" and "3". On a
	 * match arrayCity and arrayDistrict stay set to the matched lists, so later index lookups
	 * agree with the returned indexes; with no match both are put back. A JSON error returns null
	 * without restoring them.
	 */
	public String[] getPCDInfoByZipCode(String zipCode){
		String[] provinceNames = new String[6];
		JSONObject province;
		JSONArray cities = arrayCity, districts = arrayDistrict;
		try {
			for (int i = 0; i < arrayProvince.length(); i++) {
				province = arrayProvince.getJSONObject(i);
				provinceNames[0] = province.getString("city");
				provinceNames[1] = String.valueOf(i);
				
				arrayCity = province.getJSONArray("childCity");
				for (int j = 0; j < arrayCity.length(); j++) {
					JSONObject city = arrayCity.getJSONObject(j);
					provinceNames[2] = city.getString("city");
					provinceNames[3] = String.valueOf(j);
					
					arrayDistrict = city.getJSONArray("childDistrict");
					for (int k = 0; k < arrayDistrict.length(); k++) {
						JSONObject dist = arrayDistrict.getJSONObject(k);
						provinceNames[4] = dist.getString("city");
						provinceNames[5] = String.valueOf(k);
						
						
						// Only the stored code is trimmed, so the argument must already be free of
						// surrounding spaces to match.
						String ZipCode = dist.getString("zipCode").trim();
						if(ZipCode.equals(zipCode)){
							System.out.println(provinceNames[0] + "," + provinceNames[1] +","+provinceNames[2] + "," + provinceNames[3] +","
											+ provinceNames[4]+","+provinceNames[5]);
							return provinceNames;
						}

					}
				}
				
			}
			arrayCity = cities; arrayDistrict = districts;
			return null;
		} catch (JSONException e) {
			String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
			return null;
		}
		
	}
	
	
	
	
	/**
	 * Restores the five list indexes from page strings, but only when all five are non-blank. Each
	 * must then parse as an integer, since Integer.valueOf throws for other text and nothing here
	 * catches it. The three flags are set in every case, so the next cityNames, districtNames and
	 * products calls each keep the current index once instead of clearing it.
	 */
	public void setPGandP(String provinceId,String CityId,String District,String groupId,String productId) {
		System.out.println("setPGandP="+groupId+","+productId);
		if(groupId != null&&!groupId.trim().equals("")&&productId != null&&!productId.trim().equals("")&&provinceId != null&&!provinceId.trim().equals("")
				&&CityId != null&&!CityId.trim().equals("")&&District != null&&!District.trim().equals("")){
			lastID_PG = Integer.valueOf(groupId.trim());
			lastID_P = Integer.valueOf(productId.trim());
			lastID_Province = Integer.valueOf(provinceId.trim());
			lastID_City = Integer.valueOf(CityId.trim());
			lastID_District = Integer.valueOf(District.trim());
		}
		islastCity_Data = true;
		islastDistrict_Data = true;
		islastP_Data = true;
	}
	
	/**
	 * Finds the province, city and district indexes by name and returns them as i, j, k, or null
	 * when any level has no match. arrayProvince must be loaded, and p must have at least two
	 * characters, since the printout before the try would throw otherwise. Matching a province or
	 * city replaces arrayCity or arrayDistrict even when the search then fails further down.
	 */
	public int[] getPCDName(String p,String c,String d) {
		System.out.println("getPCDName,"+arrayProvince.length());
		System.out.println(p.subSequence(0, 2) +","+c+","+d);
		try {
			JSONObject jsonObject;
			JSONObject cityObject;
			JSONObject districtObject;
			 for (int i = 0; i < arrayProvince.length(); i++) {
				jsonObject = arrayProvince.getJSONObject(i);
				// Only the first two characters of p are compared, so only province names of
				// exactly two characters can match; equals works because subSequence on a String
				// returns a String.
				if(jsonObject.getString("city").equals(p.subSequence(0, 2))){
					arrayCity = jsonObject.getJSONArray("childCity");
					System.out.println("========i=" + i);
					for (int j = 0; j < arrayCity.length(); j++) {
						cityObject = arrayCity.getJSONObject(j);
						if(cityObject.getString("city").equals(c)){
							System.out.println("========j=" + j);
							arrayDistrict = cityObject.getJSONArray("childDistrict");

							for (int k = 0; k < arrayDistrict.length(); k++) {
								districtObject = arrayDistrict.getJSONObject(k);
								if(districtObject.getString("city").equals(d)){
									System.out.println("========k=" + k);
									return  new int[]{i,j,k};
								}
							}
						}
						
					}
				}
				
			}
		} catch (Exception e) {
			String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
		}
		
		return null;
	}
	

	
	
	
	
//	*****************获取Assets数据*********************
	public String getFromAssets(String fileName) {
		AssetManager assetManager = getResources().getAssets();
		BufferedReader reader = null;
		InputStreamReader streamReader = null;
		StringBuffer sb = new StringBuffer();
		String line = "";
		try {
			streamReader = new InputStreamReader(assetManager.open(fileName), "UTF-8");
			reader = new BufferedReader(streamReader);
		
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
		} finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
					new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
				}
			}
			if(streamReader != null){
				try {
					streamReader.close();
				} catch (IOException e) {
					String Exceptionmessage = RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
					new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, Exceptionmessage);
				}
			}
		}
		return sb.toString();
	}
    
    @Override
	protected void onDestroy() {
    	new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);
    	if(mediaPlayer != null){
    		mediaPlayer.release();
    		mediaPlayer = null;
    	}
		super.onDestroy();
	}
    
    /**
     * Adapter for the select dialog rows. As an inner class it reads the outer lastID fields, so
     * each row is marked from the current picks whenever it is drawn.
     */
    class SelcetAdapter extends BaseAdapter{

		LayoutInflater inflater;
		String[] selcet;
		int select_id;
		/**
		 * Shared between calls: getView reassigns both fields for every row before using them,
		 * taking them from the row's tags when the row is recycled.
		 */
		ImageView select_radio;
		TextView select_name;
		
		public SelcetAdapter(Context context,String[] selcets,int selectId){
			inflater = LayoutInflater.from(context);
			selcet = selcets;
			select_id = selectId; 
		}
		
		@Override
		public int getCount() {
			return selcet.length;
		}

		@Override
		public Object getItem(int position) {
			return selcet[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if(convertView == null){
				convertView = inflater.inflate(R.layout.activity_order_select_list_item, null);
				
				select_radio = (ImageView)convertView.findViewById(R.id.activity_order_select_list_item_radio);
				select_name = (TextView)convertView.findViewById(R.id.activity_order_select_list_item_name);
				
				// Keyed by the child view ids, so a recycled row gives back its own radio and name
				// views.
				convertView.setTag(R.id.activity_order_select_list_item_radio,select_radio);
				convertView.setTag(R.id.activity_order_select_list_item_name,select_name);
			}else{
				select_radio = (ImageView)convertView.getTag(R.id.activity_order_select_list_item_radio);
				select_name = (TextView)convertView.getTag(R.id.activity_order_select_list_item_name);
				
			}
			select_name.setText(selcet[position]);
			// select_id picks which lastID field decides the mark. Each row is set visible or
			// invisible explicitly, because a recycled row would otherwise keep its earlier mark.
			switch (select_id) {
			case 4:
				if(lastID_Province == position&& lastID_Province != -1){
					System.out.println("position="+position);
					select_radio.setVisibility(View.VISIBLE);
				}else{
					select_radio.setVisibility(View.INVISIBLE);
				}
				break;
			case 5:
				if(lastID_City == position&& lastID_City != -1){
					select_radio.setVisibility(View.VISIBLE);
				}else{
					select_radio.setVisibility(View.INVISIBLE);
				}
				break;
			case 6:
				if(lastID_District == position&& lastID_District != -1){
					select_radio.setVisibility(View.VISIBLE);
				}else{
					select_radio.setVisibility(View.INVISIBLE);
				}
				break;
			case 7:
				if(lastID_PG == position&& lastID_PG != -1){
					select_radio.setVisibility(View.VISIBLE);
				}else{
					select_radio.setVisibility(View.INVISIBLE);
				}
				break;
			case 8:
				if(lastID_P == position&& lastID_P != -1){
					select_radio.setVisibility(View.VISIBLE);
				}else{
					select_radio.setVisibility(View.INVISIBLE);
				}
				break;

			default:
				break;
			}
			
			return convertView;
		}
		
		
	}
    
    
    
	/**
	 * Creates the progress dialog on first use, blocking Back and outside touches, and reuses it
	 * afterwards, showing it only when it is hidden.
	 */
	public void showDialog(){
		if(this.dialog != null){
			if(!Boolean.valueOf(this.dialog.isShowing())){
				this.dialog.show();
			}
		}else{
			this.dialog = new ProgressDialog(mCon);
			this.dialog.setTitle("");
			this.dialog.setMessage("");
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.setCancelable(false);
			this.dialog.show();
		}
	}
	
	
	public void closeDialog(){
		if(this.dialog != null && this.dialog.isShowing()){
			this.dialog.dismiss();
		}
	}
	/**
	 * Sends the form on its own thread, because network calls must stay off the main thread, then
	 * reports to the handler: result 0 sends code 9 with the appointment number, -1 sends code 10
	 * and 1 sends code 11. Any other result sends nothing.
	 */
	class OrderInstallThread extends Thread{
		
		List list = new ArrayList();
		String URL = "";
		
		public OrderInstallThread(List mList,String mUrl){
			list = mList;
			URL = mUrl;
		}
		@Override
		public void run() {
			String orderResult = HttpRequestJson.executePost(URL, list);
			int result = RetrievalJsonUtil.checkResult(orderResult);
			if(result == 0){
				Message msg = new Message();
				String serviceNum = getServiceNum(orderResult);
				msg.obj = serviceNum;
				msg.what = 9;
				handler.sendMessage(msg);
			}else if(result == -1){
				Message msg = new Message();
				msg.what = 10;
				handler.sendMessage(msg);
			}else if(result == 1){
				Message msg = new Message();
				msg.what = 11;
				handler.sendMessage(msg);
			}
		}
		
	}
	
	/**
	 * Reads appointNum from the server reply; returns null when the reply is not JSON or lacks
	 * that field.
	 */
	public String getServiceNum(String result){
		String ServiceNumber = null;
		try {
			JSONObject json = new JSONObject(result);
			ServiceNumber = json.getString("appointNum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceNumber;
	}
	
	
	
	/**
	 * Keeps the bean for the success path, maps its getters to the form field names the server
	 * expects, and starts the order thread when a network is available. Otherwise only a hint is
	 * shown and nothing is sent.
	 */
	public void submitorderInstallData(OrderInstallMessageBeen mOrderbeen){
		installMessageBeen = mOrderbeen;
		System.out.println(mOrderbeen.toString());
		
		List params = new ArrayList();
		params.add(new BasicNameValuePair("custName", mOrderbeen.getCustname()));
		params.add(new BasicNameValuePair("custTel", mOrderbeen.getCusttel()));
		params.add(new BasicNameValuePair("custMobile", mOrderbeen.getCustmobile()));
		params.add(new BasicNameValuePair("postNo", mOrderbeen.getPostno()));
		params.add(new BasicNameValuePair("provinceCode", mOrderbeen.getProvincecode()));
		params.add(new BasicNameValuePair("city", mOrderbeen.getCity()));
		params.add(new BasicNameValuePair("county", mOrderbeen.getCounty()));
		params.add(new BasicNameValuePair("addr", mOrderbeen.getAddr()));
		params.add(new BasicNameValuePair("prodGroupId", mOrderbeen.getProdGroupId()));
		params.add(new BasicNameValuePair("prodId", mOrderbeen.getProdId()));
		params.add(new BasicNameValuePair("modelId", mOrderbeen.getModelId()));
		// Install requests carry an empty symptom and a fixed asReason.
		params.add(new BasicNameValuePair("symptom", ""));
		// Strips the hyphens, so yyyy-MM-dd becomes yyyyMMdd; the cache keeps the hyphenated form.
		params.add(new BasicNameValuePair("custReqDate", mOrderbeen.getCustReqDate().replace("-", "")));
		params.add(new BasicNameValuePair("asReason", "INSTALL"));
		
		if(AccessNetworkStateUtil.isNetworkAvailable(mCon)){
			// Opened before the thread starts, so the handler's result cases always find a dialog
			// to close.
			dialogProgress = ShowLoadingDialog.showDialog("正在提交信息......", getActivity());
			OrderInstallThread orderThread = new OrderInstallThread(params,"https://orders.example:9001/ss/ss/orderRequest/app/addSVC");
			orderThread.start();
		}else{
			ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！", getActivity(),true);
		}
	}  

	/**
	 * Creates the player from the raw resource on first use; a later call resets the existing
	 * player before start.
	 */
	private void play() {
		if(mediaPlayer == null){
	    	mediaPlayer = MediaPlayer.create(mCon, R.raw.orderinstallvoice);
		}else{
			mediaPlayer.reset();
		}
	    mediaPlayer.start();
		
	}
	
	/**
	 * Chooses the audio mode from the speaker setting, normal or in-call, before any sound starts.
	 * The voice prompt plays only when the voice prompt setting, CheckUtil.isCall and
	 * VoicePlayRecord.isVoicePlayOnce for "voice_orderinstall" all return true.
	 */
	@Override
	protected void onStart() {
		if(CheckSettingStatus.checkSpeakerStatus(mCon)){
    		audioManager.setMode(AudioManager.MODE_NORMAL);
    	}else{
    		audioManager.setMode(AudioManager.MODE_IN_CALL);
    	}
		
		if(CheckSettingStatus.checkVoicepromptStatus(mCon)){
	    	if(CheckUtil.isCall(mCon)){
	    		if(VoicePlayRecord.isVoicePlayOnce(mCon,"voice_orderinstall")){
	    			play();
	    		}
	    	}
		}
    	super.onStart();
    }
	
	
    
    /**
     * Stops and frees the player and puts the audio mode back to normal. While voice prompts are
     * enabled, it also records the prompt state under the same key that onStart checks.
     */
    @Override
	protected void onStop() {
    	//更新RunningLog信息
		UpdateRunningLogData.updataRunningLog(mCon);
    	if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
    	if(audioManager != null){
    		audioManager.setMode(AudioManager.MODE_NORMAL);
    	}
		if(CheckSettingStatus.checkVoicepromptStatus(mCon)){
	    	VoicePlayRecord.setVoicePlayState(mCon, "voice_orderinstall");
		}
    	super.onStop();
    }
    
    /**
     * Caches the submitted form in the private orderinstallcache preferences, one key per field,
     * names and list positions included. commit writes synchronously on the main thread, and each
     * successful submit overwrites the previous values.
     */
    public void writeOrderInstallData(OrderInstallMessageBeen orderbeen) {
		SharedPreferences cacheFiles = getActivity().getSharedPreferences("orderinstallcache", Context.MODE_PRIVATE);
		SharedPreferences.Editor shareDate = cacheFiles.edit();
		shareDate.putString("custname", orderbeen.getCustname());
		shareDate.putString("custtel", orderbeen.getCusttel());
		shareDate.putString("custmobile", orderbeen.getCustmobile());
		
		shareDate.putString("prodGroupName", orderbeen.getProdGroupName());
		shareDate.putString("prodGroupNumber", orderbeen.getProdGroupNumber());
		shareDate.putString("prodGroupId", orderbeen.getProdGroupId());
		shareDate.putString("prodName", orderbeen.getProdName());
		shareDate.putString("prodNumber", orderbeen.getProdNumber());
		shareDate.putString("prodId", orderbeen.getProdId());
		shareDate.putString("modelId", orderbeen.getModelId());
		shareDate.putString("custReqDate", orderbeen.getCustReqDate());
		
		shareDate.putString("provinceName", orderbeen.getProvinceName());
		shareDate.putString("provinceNumber", orderbeen.getProvinceNumber());
		shareDate.putString("provincecode", orderbeen.getProvincecode());
		shareDate.putString("city", orderbeen.getCity());
		shareDate.putString("cityNumber", orderbeen.getCityNumber());
		shareDate.putString("county", orderbeen.getCounty());
		shareDate.putString("countyNumber", orderbeen.getCountyNumber());
		shareDate.putString("addr", orderbeen.getAddr());
		shareDate.putString("postno", orderbeen.getPostno());
		
		shareDate.commit();
		System.out.println(orderbeen.toString());
	}

	
}
