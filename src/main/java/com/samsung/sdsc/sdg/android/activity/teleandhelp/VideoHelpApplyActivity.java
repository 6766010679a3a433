/*
 * Hosts a Cordova web view on a page whose URL arrives in the starting intent, with back, menu and
 * settings buttons, and offers a native single-choice list dialog whose result goes back to the
 * page. getProductsData or showSelectDialog builds the dialog. Tapping a row sends a Message to
 * handler, which remembers the position in lastID_P and passes the choice to the page's JavaScript
 * function setProducts. lastID_P is shared with SelcetAdapter, so the next dialog scrolls to the
 * earlier choice and marks it. The page's start time is written to the page log on destroy, and
 * the running log is updated on stop.
 */
package com.samsung.sdsc.sdg.android.activity.teleandhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class VideoHelpApplyActivity extends Activity implements CordovaInterface {

	private Button button_back_sub;
	private Button button_menu_sub;
	private Button button_menusetting_sub;
	CordovaWebView cordovaview_sub;
	private String URL;
	private String Page_startTime;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	Context mCon;
	/**
	 * Holds the dialog from the latest showSelectDialog call. Each call replaces it, and
	 * closeSelectDialog only dismisses that latest one.
	 */
	private Dialog dialogSelect;
	private String statusPage = "ST037";
	
	/**
	 * Position last chosen in the product list (id 8), or -1 before any choice. SelcetAdapter
	 * reads it to mark that row, and showSelectDialog reads it to scroll there.
	 */
	int lastID_P=-1;
	
	/**
	 * Runs on the thread that created the activity. For what == 8 it stores the row position and
	 * calls setProducts in the page with the position and label: choosing the third row loads
	 * javascript:setProducts('2','<label>'). Any other what value is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String tempString;
			switch (msg.what) {
			case 8:
				tempString = (String) msg.obj;
				lastID_P=msg.arg1;
				cordovaview_sub.loadUrl("javascript:setProducts('" + msg.arg1 + "','" + tempString + "')");
				break;
			}
		}
	};
	
	
	
	private CordovaWebViewClient viewClient = new CordovaWebViewClient(this) {
		public void onPageFinished(WebView view, String url) {
			System.out.println("onPageFinished++++++");
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url,
				android.graphics.Bitmap favicon) {
			System.out.println("onPageStarted+++++");
			super.onPageStarted(view, url, favicon);
		}

		// Keeps every navigated URL inside this view by loading it here and returning true.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}

	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_sub);

		mCon = this;
		// The page to show comes only from the intent's "url" extra.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			URL = extras.getString("url");
		}

		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordova_webview_sub);
		button_back_sub = (Button) findViewById(R.id.button_back);
		button_menu_sub = (Button) findViewById(R.id.button_menu);
		button_menusetting_sub = (Button) findViewById(R.id.button_menusetting);

		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);

		WebSettings webSettings = cordovaview_sub.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		cordovaview_sub.loadUrl(URL);
		viewClient.setWebView(cordovaview_sub);
		cordovaview_sub.setWebViewClient(viewClient);

		Page_startTime = DatetimeUtil.getCurrentDateTime();

	}

	/**
	 * Back finishes this screen; menu and settings open on top without finishing it.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_back:
				finish();
				break;
			case R.id.button_menu:
				Intent intent_menu = new Intent(mCon, MainMenuActivity.class);
				startActivity(intent_menu);
				break;
			case R.id.button_menusetting:
				Intent intent_menusetting = new Intent(mCon, SettingActivity.class);
				startActivity(intent_menusetting);
				break;
			}

		}
	};

	@Override
	protected void onDestroy() {
		new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		UpdateRunningLogData.updataRunningLog(mCon);
		super.onStop();
	}


	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}
	
	/**
	 * Does nothing when no dialog exists or it is already hidden, so both the row click and Cancel
	 * can call it.
	 */
	public void closeSelectDialog(){
		if (dialogSelect != null && dialogSelect.isShowing()) {
			dialogSelect.dismiss();
		}
	}
	/**
	 * Builds a new list dialog for data on each call. id is echoed back to handler as msg.what,
	 * and only id 8 gets preselection and radio marking.
	 */
	public void showSelectDialog(final int id,final String[] data){//参数为下拉框样式数据
		LayoutInflater inflater=LayoutInflater.from(mCon);
		View view_id=inflater.inflate(R.layout.dialog_item, null);
		ListView listView_id=(ListView) view_id.findViewById(R.id.dialogItem_list);
		Button button_cancel=(Button) view_id.findViewById(R.id.dialog_cancel);
		listView_id.setAdapter(new SelcetAdapter(this, mCon, data, id));
		switch (id) {
		case 8://产品类型
			if(lastID_P!=-1){
				listView_id.setSelection(lastID_P);
			}
			break;
		}
		dialogSelect=new Dialog(mCon, R.style.select_dialog);
		dialogSelect.setContentView(view_id);
		Display d=getWindowManager().getDefaultDisplay();
		Window windows=dialogSelect.getWindow();
		WindowManager.LayoutParams lp=windows.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Converts each side to inches (pixels / dpi) and takes the diagonal. For example,
		// 1080×1920 px at 400 dpi gives 2.7 and 4.8 inches, a diagonal of about 5.5, so the phone
		// branch sizes the dialog to 60% of display height and 80% of width. Above 6 inches it
		// uses 55% and 65%.
		double diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels/dm.xdpi, 2) + Math.pow(dm.heightPixels/dm.ydpi, 2));
		if(diagonalPixels>6){	//平板
			lp.height=(int)( d.getHeight()*0.55);
			lp.width=(int)(d.getWidth()*0.65);
		}else{					//手机
			lp.height=(int)( d.getHeight()*0.6);
			lp.width=(int)(d.getWidth()*0.8);
		}
		windows.setAttributes(lp);
		// Touching outside does not close the dialog, but Back still does.
		dialogSelect.setCanceledOnTouchOutside(false);
		dialogSelect.setCancelable(true);
		listView_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// Marks the tapped row at once, then sends the choice through handler rather than
				// straight to the page. handler updates lastID_P, so the next dialog shows this
				// row as chosen.
				ImageView select_radio=(ImageView) view.findViewById(R.id.select_radio); //点击按钮，让radiobuttom选中
				select_radio.setVisibility(View.VISIBLE);
				System.out.println(data[position]);
				Message msg=new Message();
				msg.what=id;
				msg.arg1=position;
				msg.obj=data[position];
				handler.sendMessage(msg);
				closeSelectDialog();
			}
		});
		
		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSelectDialog();
			}
		});
		
		dialogSelect.show();
	}
	
	/**
	 * Offers a fixed list of six product labels. Their order matters because setProducts receives
	 * the index as well as the label.
	 */
	public void getProductsData(int id){
		String[] products={"冰箱","洗衣机","空调","空气净化器","电视","家庭影院"};
		showSelectDialog(id, products);
	}
	
	/**
	 * List adapter for the select dialog. It reads the activity's lastID_P on every bind, so the
	 * marked row follows the latest choice.
	 */
	static class SelcetAdapter extends BaseAdapter{

		VideoHelpApplyActivity activity;
		LayoutInflater inflater;
		String[] selcet;
		/**
		 * These two fields hold only the views of the row bound most recently; each getView call
		 * overwrites them.
		 */
		ImageView select_radio;
		TextView select_name;
		int select_id;
		public SelcetAdapter(VideoHelpApplyActivity a,Context context,String[] data,int id){
			activity=a;
			inflater=LayoutInflater.from(context);
			selcet=data;
			select_id=id;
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
		public View getView(int position, View view, ViewGroup parent) {
			// New rows inflate the layout and store their two child views as tags keyed by those
			// views' ids. Recycled rows fetch them back from the tags instead of searching again.
			if (view==null) {
				view=inflater.inflate(R.layout.dialog_item_layout, null);
				select_radio=(ImageView) view.findViewById(R.id.select_radio);
				select_name=(TextView) view.findViewById(R.id.select_name);
				view.setTag(R.id.select_radio,select_radio);
				view.setTag(R.id.select_name,select_name);
			}
			else {
				select_radio=(ImageView) view.getTag(R.id.select_radio);
				select_name=(TextView) view.getTag(R.id.select_name);
			}

			select_name.setText(selcet[position]);
			
			// For id 8 visibility is set in both branches because rows are recycled; without the
			// else, a reused row could keep the mark of an earlier position. Other ids leave the
			// radio as the layout or an earlier bind left it.
			switch (select_id) {
			case 8://产品类型
				if(activity.lastID_P==position && activity.lastID_P !=-1){
					select_radio.setVisibility(View.VISIBLE);
				}else {
					select_radio.setVisibility(View.INVISIBLE);
				}
				break;
			}
			return view;
		}
		
	}
}
