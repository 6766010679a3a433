/*
 * Hosts a Cordova web view page for choosing a product group and then a product, filling it with
 * names read from bundled JSON assets and shown in native selection dialogs. productGorup loads
 * the group array into arrayPG, which InitializationPG, InitializationP, products and
 * getProductGroupData then index, so it has to run first; products and InitializationP fill arrayP
 * for getProductsData. A choice travels as a handler message (what 7 for a group, 8 for a product)
 * that stores the chosen index in lastID_PG or lastID_P and calls a JavaScript setter in the page.
 * Lifecycle callbacks set the audio mode, play the voice prompt and write the page and running
 * logs.
 */
package com.samsung.sdsc.sdg.android.activity.repairprice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.log.RecordErrorLogData;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.CheckSettingStatus;
import com.samsung.sdsc.sdg.android.util.CheckUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.VoicePlayRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductTypeSearch extends Activity implements CordovaInterface{
	//构建显示选项类
	 class SelcetAdapter extends BaseAdapter{
			
			LayoutInflater inflater;
			String[] selcet;
			TextView select_name;
			ImageView select_radio;
			int select_id;
			
			public SelcetAdapter(Context context,String[] selcet,int select_id) {
				inflater = LayoutInflater.from(context);
				this.selcet = selcet;
				this.select_id = select_id;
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
				View view = convertView;
				// New rows store their child views as tags keyed by the view ids so recycled rows
				// skip findViewById; the select_radio and select_name fields only hold the current
				// row's views during this call.
				if (view == null) {
					view = inflater.inflate(R.layout.select_item,null);
					select_radio = (ImageView) view.findViewById(R.id.select_item_image);
					select_name = (TextView) view.findViewById(R.id.select_item_text);
					view.setTag(R.id.select_item_image, select_radio);
					view.setTag(R.id.select_item_text, select_name);
				}else{
					select_radio = (ImageView) view.getTag(R.id.select_item_image);
					select_name = (TextView) view.getTag(R.id.select_item_text);
				}
				select_name.setText(selcet[position]);
				// For any other select_id the image keeps whatever visibility the layout or the
				// recycled row already had.
				switch (select_id) {
				case 7:
					if (lastID_PG==position && lastID_PG!=-1) {
						select_radio.setVisibility(View.VISIBLE);
					} else {
						select_radio.setVisibility(View.INVISIBLE);
					}
					break;
				case 8:
					if (lastID_P==position && lastID_P!=-1) {
						select_radio.setVisibility(View.VISIBLE);
					} else {
						select_radio.setVisibility(View.INVISIBLE);
					}
					break;
				default:
					break;
				}
				return view;
			}

	 }
	
	 private Button button_back_sub,button_menu_sub,button_menusetting_sub;
	 
	//The exact sub page name for page access log.
	private String statusPage = "ST014";
	CordovaWebView cordovaview_sub;
	Context mCon;
	private String URL;
	/**
	 * The selection dialog currently built, replaced on each showSelectDialog call and hidden by
	 * closeSelectDialog.
	 */
	private Dialog dialogSelect;
	private JSONArray arrayPG,arrayP;
	private String Page_startTime;
	private MediaPlayer mediaPlayer;
	private AudioManager audioManager;
	/**
	 * Index of the chosen group in arrayPG; starts at 0, may be replaced by the PGID extra, and is
	 * updated when a what-7 message is handled.
	 */
	int lastID_PG = 0;
	/**
	 * Index of the chosen product in arrayP; products resets it to 0 and a handled what-8 message
	 * updates it.
	 */
	int lastID_P = 0;
	
	/*
	 * Applies a selected product group (7) or product (8) to the page.
	 */
	Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The handler is created with the activity on the main thread, so this runs there,
				// where the web view's loadUrl is called; the index and name are passed to the
				// script as quoted strings.
				switch (msg.what) {
				case 7:
					String pg = (String) msg.obj;
					lastID_PG = msg.arg1;
					cordovaview_sub.loadUrl("javascript:setProductGroup('" + msg.arg1 + "','" + pg + "')");
					break;
				case 8:
					String p = (String) msg.obj;
					lastID_P = msg.arg1;
					System.out.println("%%%%%%%%%%%%%%%%%%%");
					System.out.println(p+","+msg.arg1);
					cordovaview_sub.loadUrl("javascript:setProducts('" + msg.arg1 + "','" + p + "')");
					break;
				default:
					break;
				}
			}
	};

	/**
	 * Handed to Cordova through getThreadPool; a cached pool creates threads on demand and reuses
	 * idle ones.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.producttypesearch);
		
		mCon = this;
		
		System.out.println("ProductTypeSearch");
		
		// Bundle.getInt yields 0 when PGID is absent, so the first group is the default choice.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			URL = bundle.getString("url");
			lastID_PG = bundle.getInt("PGID");
		}
		
		cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaview_sub);
		button_back_sub = (Button) findViewById(R.id.common_button_back);
		button_menu_sub = (Button) findViewById(R.id.common_button_menu);
		button_menusetting_sub = (Button) findViewById(R.id.common_button_setting);
		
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
			// onStart uses audioManager without a null check, relying on onCreate having set it
			// first.
			audioManager=(AudioManager) this.getActivity().getSystemService(AUDIO_SERVICE);
	}
	
	private CordovaWebViewClient viewClient = new CordovaWebViewClient(this) {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded into this same view and reported as handled, so links
			// stay inside the activity.
			view.loadUrl(url);
			System.out.println("shouldOverrideUrlLoading+++++===");
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			System.out.println("onPageStarted+++++");
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			System.out.println("onPageFinished++++++");
			super.onPageFinished(view, url);
		}
	};
	
	
	
	/**
	 * Posts a what-7 message for the group at lastID_PG with its prodName; arrayPG must already be
	 * filled by productGorup, and a bad index or missing key only prints the JSONException.
	 */
	public void InitializationPG() {
		try {
			JSONObject product = arrayPG.getJSONObject(lastID_PG);
			Message msg = new Message();
			msg.what = 7;
			msg.arg1 = lastID_PG;
			msg.obj = product.getString("prodName");
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Builds HTML for one key of the help asset: each entry gives a paragraph with its title and
	 * an image tag whose src is empty when imgname is blank after trimming and otherwise a
	 * relative path under ../images/productTypeimage/. An unknown key or unreadable asset gives an
	 * empty list and so an empty string.
	 */
	public String showHelpSearchTypeHtml(String picResName) {
		List<Map<String,String>> infoList=getProductInfo(picResName);
		System.out.println(infoList);
		StringBuffer sb=new StringBuffer();
		for(int i = 0; i < infoList.size(); i++){
			Map<String,String> temp=infoList.get(i);
			sb.append("<p>"+temp.get("title")+"</p>");
			if (temp.get("imgname").trim().equals("")){
				sb.append("<img src=\"" + "" + "\" title=\"" + "" + "\"/>");
			}else{
				sb.append("<img src=../images/productTypeimage/" + temp.get("imgname").trim() + " title=\"" + "" + "\"/>");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Reads searchimage_product.json and collects title and imgname from each object in the array
	 * under picResName; on a JSON error the error log is written and the entries gathered so far
	 * are returned.
	 */
	public List<Map<String,String>> getProductInfo(String picResName){
		List<Map<String,String>> infoAndImgList=new ArrayList<Map<String,String>>();
		String fileName="jsondata/searchimage_product.json";
		String articleJsonStr=getFromAssets(fileName);
		try {
			JSONObject jsonObj = new JSONObject(articleJsonStr);
			JSONArray articleJsonArray=jsonObj.getJSONArray(picResName);
			for(int j=0;j<articleJsonArray.length();j++){
				JSONObject articleJsonObj=articleJsonArray.getJSONObject(j);
				Map<String,String> infoAndImgMap=new HashMap<String,String>();
				infoAndImgMap.put("title", articleJsonObj.getString("title"));
				infoAndImgMap.put("imgname", articleJsonObj.getString("imgname"));
				infoAndImgList.add(infoAndImgMap);
			}
		} catch (JSONException e) {
			String errorMessage=RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, errorMessage);
		}
		return infoAndImgList;
	}
	
	/**
	 * Makes the current group's product array the active arrayP and posts a what-8 message
	 * choosing its first product; an empty products array throws at index 0 and only the stack
	 * trace is printed.
	 */
	public void InitializationP() {
		try {
			JSONArray products = arrayPG.getJSONObject(lastID_PG).getJSONArray("products");
			arrayP = products;
			JSONObject product = products.getJSONObject(0);
			Message msg = new Message();
			msg.what = 8;
			msg.arg1 = 0;
			msg.obj = product.getString("prodName");
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads productGroups.json, keeps the snimg array in arrayPG and returns its prodName values
	 * in order. If the asset text cannot be parsed or lacks snimg, the error is logged and null is
	 * returned; if a later entry fails, the returned array keeps nulls after the names read so
	 * far.
	 */
	public String[] productGorup() {
			String[] proGroupNameArr = null;
		
	        try {
	        	String fileName="jsondata/productGroups.json";
	    		String articleJsonStr=getFromAssets(fileName);
	    		JSONObject jsonObj = new JSONObject(articleJsonStr);
	    		JSONArray articleJsonArray=jsonObj.getJSONArray("snimg");
	    		arrayPG = articleJsonArray;
	    		proGroupNameArr = new String[articleJsonArray.length()];
	    		
	    		for (int i = 0; i < proGroupNameArr.length; i++) {
	    			JSONObject description=articleJsonArray.getJSONObject(i);
	    			proGroupNameArr[i]=description.getString("prodName");

	    		}
	        } catch (JSONException e) {
	        	String errorMessage=RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
				new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, errorMessage);
	        }
	        
			return proGroupNameArr;
	}
	
	/**
	 * Switches arrayP to the products of the group at position and returns their names, resetting
	 * lastID_P to 0 first. With exactly one product it also posts what 8 for index 0, so the page
	 * receives the only choice without a dialog; on a JSON error it logs and returns null or a
	 * partly filled array.
	 */
	public String[] products(int position) {
		lastID_P = 0;
		String[] selctP = null;
		
		try {
			JSONArray products = arrayPG.getJSONObject(position).getJSONArray("products");
			selctP = new String[products.length()];
			arrayP = products;
			for (int i = 0; i < selctP.length; i++) {
				JSONObject selctPJson = products.getJSONObject(i);
				selctP[i] = selctPJson.getString("prodName");
				
			}
			if(products.length()==1) {
				Message msg = new Message();
				msg.what = 8;
				msg.arg1 = 0;
				msg.obj = selctP[0];
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			String errorMessage=RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, errorMessage);
		}
		return selctP;
	}
	
	/**
	 * Shows the names in a dialog list; selectId 7 or 8 picks which saved index is marked and
	 * scrolled to, and also becomes the what of the message sent on a click, so the handler
	 * applies the choice to the matching field.
	 */
	public void showSelectDialog(int selectId, String[] selectStr) {
		
		final String[] selcets = selectStr;
		final int selectIdNow = selectId;
		LayoutInflater inflater = LayoutInflater.from(mCon);
		//Renew the layout file
		View selectlayout = inflater.inflate(R.layout.selectdialog_new, null);
		
		final ListView list = (ListView) selectlayout.findViewById(R.id.select_list);
		final Button selDialogBTN= (Button) selectlayout.findViewById(R.id.close_select_btn);
		
		list.setAdapter(new SelcetAdapter(mCon, selectStr, selectIdNow));
		switch (selectId) {
		case 7:
			if (lastID_PG !=-1) {
				list.setSelection(lastID_PG);
			}
			break;
		case 8:
			if (lastID_P !=-1) {
				list.setSelection(lastID_P);
			}
			break;
		default:
			break;
		}
		dialogSelect = new Dialog(mCon,R.style.DefineDialog);
		dialogSelect.setContentView(selectlayout);
		Display display = getWindowManager().getDefaultDisplay();
		
		//Compute the need height and width
		Window window = dialogSelect.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();  
        DisplayMetrics dm = new DisplayMetrics();    
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        // Check the size of the physics screen.
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);  
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);  
        
        // Get the physics screen size by inch.
        double screenInches = Math.sqrt(x+y);
        // Screens over 6 inches give the dialog a smaller share of height and width.
        if(screenInches>6.0){
        	lp.height = (int) (display.getHeight()*0.55);
            lp.width = (int) (display.getWidth()*0.65);
        }else{
        	lp.height = (int) (display.getHeight()*0.6);
            lp.width = (int) (display.getWidth()*0.8);
        }
        window.setAttributes(lp);
		dialogSelect.setCanceledOnTouchOutside(true);
		dialogSelect.setCancelable(true);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((ImageView) view.findViewById(R.id.select_item_image)).setVisibility(View.VISIBLE);
				System.out.println(selcets[position]);
				// The handler applies the choice after this listener returns, so lastID_PG or
				// lastID_P changes only after the dialog is dismissed.
				Message msg = new Message();
				msg.what = selectIdNow;
				msg.arg1 = position;
				msg.obj = selcets[position];
				handler.sendMessage(msg);
				closeSelectDialog();
			}

		});
		selDialogBTN.setOnClickListener(new View.OnClickListener() {
		@Override
 		public void onClick(View v) {
 			closeSelectDialog();
 		}
  	});
 		dialogSelect.show();
	}
	
	/**
	 * Does nothing when no dialog has been built yet or it is already hidden.
	 */
	public void closeSelectDialog() {
		if (dialogSelect != null && dialogSelect.isShowing()) {
			dialogSelect.dismiss();
		}
	}
	
	/**
	 * Rebuilds the group names from arrayPG, which productGorup must have filled, and opens the
	 * dialog with the given id.
	 */
	public void getProductGroupData(int selectId) {
		
		
	      try {
	     		final String[] selectStr = new String[arrayPG.length()];
	     		for (int i = 0; i < selectStr.length; i++) {
	     			JSONObject selectStrPG = arrayPG.getJSONObject(i);
	     			selectStr[i] = selectStrPG.getString("prodName");
				}
	         showSelectDialog(selectId, selectStr);
	      	} catch (JSONException e) {
	      		e.printStackTrace();
	      		
	      	}
	}
	
	/**
	 * Uses arrayP as last set by products or InitializationP.
	 */
	public void getProductsData(int selectId) {
		
		try {
     		final String[] selectStr = new String[arrayP.length()];
     		for (int i = 0; i < selectStr.length; i++) {
     			JSONObject selectStrP = arrayP.getJSONObject(i);
     			selectStr[i] = selectStrP.getString("prodName");
			}
     		showSelectDialog(selectId, selectStr);
      	} catch (JSONException e) {
      		e.printStackTrace();
      	}
	}
	
	/**
	 * Back finishes this activity; menu and setting start their activities on top without
	 * finishing this one.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_button_back:
				finish();
				break;
			case R.id.common_button_menu:
				Intent intent_menu = new Intent(mCon, MainMenuActivity.class);
				startActivity(intent_menu);
				break;
			case R.id.common_button_setting:
				Intent intent_setting = new Intent(mCon, SettingActivity.class);
				startActivity(intent_setting);
				break;
			};
		}
	};
		
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean isConsumed = false;
        //Use the back function of the webview while it has history.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && cordovaview_sub.canGoBack()){
            // Only the first key-down goes back one page, while the key-up and repeats are still
            // consumed, so the activity is not closed while the page has history.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            	cordovaview_sub.goBack();
                System.out.println("onKeyDown++=========");
            }
            isConsumed = true;
         } else {
        	 isConsumed = super.dispatchKeyEvent(event);
         }
         return isConsumed;
    }
	
	/*
	 * Reads a text file from the assets folder.
	 */
	public String getFromAssets(String fileName){
		InputStreamReader inputReader = null;
		BufferedReader bufReader = null;
		AssetManager am = getResources().getAssets();
		StringBuffer sb=new StringBuffer();
		
		try {
			String line = null;
			inputReader = new InputStreamReader( am.open(fileName),"UTF-8" );
			bufReader = new BufferedReader(inputReader);

			// Lines are joined without separators; on any failure the error is logged and whatever
			// was read, possibly an empty string, is returned.
			while((line = bufReader.readLine()) != null){
				sb.append(line);
			}
		} catch(Exception e) {
			String errorMessage=RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, errorMessage);
		} finally {
			if(bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
					String errorMessage=RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
					new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, errorMessage);
				}
			}
			
			if(inputReader != null) {
				try {
					inputReader.close();
				} catch (IOException e) {
					String errorMessage=RecordErrorLogData.getExceptionMessage(e, this.getClass().getName());
					new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage, errorMessage);
				}
			}
		}
		
		return sb.toString();
	}
	
	//Save the page access log
	@Override
	protected void onDestroy() {
		// Writes the page visit using the start time taken in onCreate and the statusPage code.
		new SavePageLogData().savePageLogDB(mCon,Page_startTime,statusPage);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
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
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		// Puts the audio mode back to normal, undoing the in-call mode onStart may have set.
		if(audioManager!=null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
		// Records this page's voice prompt state under the same key that onStart passes to
		// isVoicePlayOnce.
		if(CheckSettingStatus.checkVoicepromptStatus(mCon)){
			VoicePlayRecord.setVoicePlayState(mCon,"voice_producttypesearch");
		}
		super.onStop();
	}
	

	
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		// The plugin argument is not kept; the intent is started through the Activity method with
		// the same request code.
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	
	
	
	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}
	
	/*
	 * Used to play the voice prompt.
	 */
	private void play() {
		// The first call creates the player from the raw prompt resource; later calls reuse the
		// existing player.
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(mCon, R.raw.voice_producttypesearch);
		} else {
			mediaPlayer.reset();
		}
		mediaPlayer.start();
	}
	
	
	@Override
	protected void onStart() {
		// With the speaker setting on, normal mode is kept; otherwise in-call mode is set before
		// any prompt plays.
		if (CheckSettingStatus.checkSpeakerStatus(mCon)) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}else{
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
		
		if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
			// Add the telephone status detection
			if (CheckUtil.isCall(mCon)) {
				// Plays only when prompts are enabled, CheckUtil.isCall returns true and
				// isVoicePlayOnce allows this page's key.
				if(VoicePlayRecord.isVoicePlayOnce(mCon,"voice_producttypesearch")){
					play();
				}
				
			}
		}
		super.onStart();
	}
	

}
