/*
 * Hosts a Cordova web page for booking a repair, and supplies that page with native pick lists and
 * order submission. The page address comes from the launching intent's "url" extra. Province,
 * city, district and product-group data are read from bundled JSON assets into JSONArray fields,
 * and each lower level is taken from the row chosen one level up, so cityNames, districtNames and
 * products must follow provinceNames or productGorup. showSelectDialog lists names, and a tap
 * sends a Message to handler, which stores the index in a lastID_ field and calls a matching
 * JavaScript setter in the page. submitorderInstallData posts the form on a background thread
 * whose result comes back through the same handler.
 */
package com.samsung.sdsc.sdg.android.activity.order;

import android.app.Activity;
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
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
import com.samsung.sdsc.sdg.android.javabeen.OrderRapairMessageBeen;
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
import java.util.ArrayList;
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

public class OrderRepairActivity extends Activity implements CordovaInterface{
	
	/**
	 * Handed to Cordova through getThreadPool; a cached pool creates threads on demand and reuses
	 * idle ones.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	 /**
	  * Created lazily by showDialog and reused afterwards; handler messages 2 and 3 show and hide
	  * it.
	  */
	 private ProgressDialog dialog;
	 /**
	  * Stays null if the launching intent carries no extras.
	  */
	 private String URL;
	 /**
	  * Set in onCreate and passed to the page log in onDestroy as the start time of this visit.
	  */
	 private String Page_startTime;
	 /**
	  * Page code passed to every page-log and error-log call in this class.
	  */
	 private String statusPage="ST021";
		/**
		 * Current lists of the location and product hierarchy. arrayCity, arrayDistrict and arrayP
		 * hold the children of one chosen parent row, and they are replaced when a new parent is
		 * picked or when a lookup walks the tree.
		 */
		private JSONArray arrayProvince,arrayCity,arrayDistrict,arrayPG,arrayP;
		/**
		 * Last chosen index for each list, where -1 means none. showSelectDialog scrolls to it and
		 * the adapter marks it; handler and setPGandP write it.
		 */
		int lastID_Province=-1;
		int lastID_City=-1;
		int lastID_District=-1;
		int lastID_PG=-1;
		int lastID_P=-1;
		
		private MediaPlayer mediaPlayer;
		 
		 private AudioManager audioManager;
		
		Context mCon;
		private Button button_back_sub,button_menu_sub,button_menusetting_sub;
		 /**
		  * Set by setPGandP so that the next cityNames, districtNames or products call keeps the
		  * restored index instead of clearing it to -1. Each flag is consumed by that one call.
		  */
		 private boolean islastCity_Data=false;
		 private boolean islastDistrict_Data=false;
		 private boolean islastP_Data=false;
		 /**
		  * Becomes true on the first item tap and is not reset anywhere in this class. From then
		  * on, a city or district list with a single entry is chosen automatically.
		  */
		 boolean isSelected = false;
			CordovaWebView cordovaview_sub;//cordova网页视图
			
			/**
			 * Kept from the latest submission so that the success branch of handler can cache it.
			 */
			OrderRapairMessageBeen orderRapairMessageBeen;
			/**
			 * Only the most recent pick dialog is held, and it is the one closeSelectDialog
			 * dismisses.
			 */
			private Dialog dialogSelect;
			/**
			 * Loading dialog returned by ShowLoadingDialog during submission; handler cases 9 to
			 * 11 close it.
			 */
			Dialog dialogProgress;		
			//静态内部类
			private static class SelcetAdapter extends BaseAdapter{
				/**
				 * Static nested adapter that holds an explicit activity reference so it can read
				 * the lastID_ fields. select_id chooses which field marks the row, using the same
				 * codes as handler: 4 province, 5 city, 6 district, 7 product group, 8 product.
				 */
				final OrderRepairActivity activity;
				/**
				 * Scratch references reassigned on each getView call; they are not per-row state.
				 */
				TextView select_name;
				ImageView select_radio;
				LayoutInflater inflater;
				String[] selcet;
				int select_id;
				
				public SelcetAdapter(OrderRepairActivity a_FragmentServiceInformation,Context context, 
						String[] selcet,int select_id){
					activity = a_FragmentServiceInformation;
					inflater=LayoutInflater.from(context);
					this.selcet=selcet;		
					this.select_id=select_id;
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
					// Recycled rows carry their two child views as keyed tags, so findViewById
					// runs only when a row is first inflated.
					if (convertView == null) {
						
						convertView = inflater.inflate(R.layout.fragment_order_select_item, null);
						select_radio=(ImageView) convertView.findViewById(R.id.select_item_radio);
						select_name = (TextView) convertView.findViewById(R.id.select_item_text);
						convertView.setTag(R.id.select_item_radio, select_radio);
						convertView.setTag(R.id.select_item_text, select_name);
						

				} 
					else {
					select_radio=(ImageView) convertView.getTag(R.id.select_item_radio);
					select_name = (TextView) convertView.getTag(R.id.select_item_text);
					}
					select_name.setText(selcet[position]);
					// Each known case sets the radio to visible or invisible, because a recycled
					// row may still show the mark of another position. Example: with lastID_City
					// at 2, only position 2 of a city list shows the radio.
					switch (select_id) {
					case 4:
						if (activity.lastID_Province==position&&activity.lastID_Province!=-1) {
							System.out.println("position="+position);
						select_radio.setVisibility(View.VISIBLE);
						}
						else
						select_radio.setVisibility(View.INVISIBLE);
						break;
					case 5:
						if (activity.lastID_City==position&&activity.lastID_City!=-1) 
							select_radio.setVisibility(View.VISIBLE);
						else
						select_radio.setVisibility(View.INVISIBLE);
						break;
					case 6:
						if (activity.lastID_District==position&&activity.lastID_District!=-1) 
							select_radio.setVisibility(View.VISIBLE);
						else
						select_radio.setVisibility(View.INVISIBLE);
						break;
					case 7:
						if (activity.lastID_PG==position&&activity.lastID_PG!=-1) 
							select_radio.setVisibility(View.VISIBLE);
						else
						select_radio.setVisibility(View.INVISIBLE);
						break;
					case 8:
						if (activity.lastID_P==position&&activity.lastID_P!=-1) 
							select_radio.setVisibility(View.VISIBLE);
						else
						select_radio.setVisibility(View.INVISIBLE);
						break;
					// Any other id leaves the radio as it was inflated or as it was last set on
					// the recycled row.
					default:
						break;
					}
					
					return convertView;
				}

			}
			
			/**
			 * 启动音乐播放器
			 */
		    
		    private void play() {
				// Builds the player from the raw voice resource on first use, and later calls
				// reset it first. start runs in both branches, because only the reset sits under
				// else.
				if ( mediaPlayer == null)
					
					mediaPlayer = MediaPlayer.create(mCon, R.raw.voice_orderrepair);
				else	
					mediaPlayer.reset();	
					mediaPlayer.start();

		    }
		   
			/**
			 * Wires the three header buttons and turns on JavaScript plus wide-viewport scaling so
			 * the page fits the screen. It then loads URL and installs viewClient so links open
			 * inside this view. The audio manager is fetched here because onStart uses it on every
			 * start.
			 */
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_new_service);
				
				mCon = OrderRepairActivity.this;
				System.out.println("ResultListActivity");
				
				Bundle extras = getIntent().getExtras();
				if(extras != null){
					URL = extras.getString("url");
				}
				
				cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaview_sub);//网页
				button_back_sub = (Button) findViewById(R.id.service_back_sub);
				button_menu_sub = (Button) findViewById(R.id.service_menu_sub);
				button_menusetting_sub = (Button) findViewById(R.id.service_menusetting_sub);
						
				button_back_sub.setOnClickListener(buttonClickListener);
				button_menu_sub.setOnClickListener(buttonClickListener);
				button_menusetting_sub.setOnClickListener(buttonClickListener);
				
				//屏幕自适应-start-
				WebSettings settings = cordovaview_sub.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setUseWideViewPort(true);//大视图模式  
				settings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题 
				//屏幕自适应-end-    			
				cordovaview_sub.loadUrl(URL);
				viewClient.setWebView(cordovaview_sub);
				cordovaview_sub.setWebViewClient(viewClient);//页面内的链接在当前视图中打开
				
				Page_startTime=DatetimeUtil.getCurrentDateTime();
				audioManager=(AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
				
									
			

			}
			
			  //处理返回键：网页可后退时先后退
	        @Override
	        public boolean dispatchKeyEvent(KeyEvent event){
	             // Back is consumed whenever the page has history. goBack runs only on the first
	             // ACTION_DOWN, so the matching ACTION_UP and auto-repeat events are swallowed
	             // without navigating twice. With no history, the event falls through to the
	             // normal activity handling.
	             if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && cordovaview_sub.canGoBack()){
	                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
	                	cordovaview_sub.goBack();    // 返回上一页面  
	                	System.out.println("onKeyDown++========="); 
	                }  
	                  
	                 return true;  
	             }
	             else
	             return super.dispatchKeyEvent(event);  
	      }
	        
	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		
		// Records the visit from Page_startTime onward under statusPage, then frees any player
		// that onStop did not already release.
		new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);	 
			
        if (mediaPlayer!=null) {
        	mediaPlayer.release();
        	mediaPlayer=null;
		}	
		
		super.onDestroy();
		
	}	
			
	 /**
	  * Created at construction with this activity as its CordovaInterface, so it already exists
	  * when onCreate uses it.
	  */
	 private CordovaWebViewClient viewClient = new CordovaWebViewClient(this){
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
			
			// Loading the URL here and returning true keeps every navigation inside the embedded
			// view rather than handing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				System.out.println("shouldOverrideUrlLoading+++++==="); 
				return true;
			} 
			
		};
			/**
			 * No Cordova messages are handled; null is returned for every id.
			 */
			@Override
			public Object onMessage(String id, Object data) {
				return null;
			}

			/**
			 * Drops the plugin argument and starts the intent with the plain Activity method.
			 * Since setActivityResultCallback stores nothing, no result is routed back to a
			 * plugin.
			 */
			@Override
			public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
				super.startActivityForResult(intent, requestCode);
			}

			@Override
			public void setActivityResultCallback(CordovaPlugin plugin) {
				
			}

			/**
			 * Lets Cordova, and the dialog and preference calls below, use this activity as their
			 * context.
			 */
			@Override
			public Activity getActivity() {
				return this;
			}

			@Override
			public ExecutorService getThreadPool() {
				return threadPool;
			}
			
			@Override
			protected void onStart() {
				
				
				// When the speaker setting is on, normal mode is selected; otherwise in-call mode
				// is used. onStop sets the mode back to normal.
				if (CheckSettingStatus.checkSpeakerStatus(mCon)) {
				audioManager.setMode(AudioManager.MODE_NORMAL);// setMode是设置声音
				}
				else {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				}
				
				
				// The prompt plays only when voice prompts are enabled and both CheckUtil.isCall
				// and VoicePlayRecord.isVoicePlayOnce return true for this page's key.
				if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
					
					boolean isCall=CheckUtil.isCall(mCon);//手机是否正在通话
					
					if (isCall&&VoicePlayRecord.isVoicePlayOnce(mCon,"voice_orderrepair"))
					play();
									
					}
				
				super.onStart();
			}
			
			/**
			 * 重新开始
			 */
			@Override
			protected void onResume() {

				new Judge_Foreground_App(this).flagonResume();
				super.onResume();
				
			}
			/**
			 * Requires provinceNames to have filled arrayProvince first. If it has not, length
			 * throws a NullPointerException that is not caught here, while a JSONException only
			 * prints and shows no dialog. selectid is passed through to the dialog and decides
			 * which lastID_ field a tap updates.
			 */
			public void getProvinceData(int selectid){
				try {
					
					String [] data= new String[arrayProvince.length()];
					for (int i = 0; i < arrayProvince.length(); i++) {
						JSONObject object= arrayProvince.getJSONObject(i);
						data[i]=object.getString("city");
					}
					showSelectDialog(selectid, data);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			/**
			 * Re-lists the current arrayCity without loading a new one, so it shows the cities of
			 * whichever province cityNames or a lookup loaded last.
			 */
			public void getCityData(int selectid){
				try {
					
					String [] data= new String[arrayCity.length()];
					System.out.println("-----------"+arrayCity.length());
					for (int i = 0; i < arrayCity.length(); i++) {
						JSONObject object1= arrayCity.getJSONObject(i);
						data[i]=object1.getString("city");
						System.out.println("++++++++++++++="+object1.getString("city"));
					}
					showSelectDialog(selectid, data);
					

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			/**
			 * Re-lists the current arrayDistrict, which belongs to whichever city was loaded last.
			 */
			public void getdistrictData(int selectid){
				try {
					
					String []	data= new String[arrayDistrict.length()];
					for (int i = 0; i < data.length; i++) {
						JSONObject 	object3= arrayDistrict.getJSONObject(i);
						data[i]=object3.getString("city");
					}
					showSelectDialog(selectid, data);
					

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			/**
			 * Lists the groups that productGorup loaded into arrayPG, using the "prodName" key.
			 */
			public void getProductGroupData(int selectid){
				try {
					System.out.println("getProductGroupData");
					String []	data= new String[arrayPG.length()];
					for (int i = 0; i < data.length; i++) {
						JSONObject 	object3= arrayPG.getJSONObject(i);
						data[i]=object3.getString("prodName");
					}
					showSelectDialog(selectid, data);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			/**
			 * Lists the products that products(id) loaded into arrayP for the last chosen group.
			 */
			public void getProductsData(int selectid){
				try {			
					String []	data= new String[arrayP.length()];
					for (int i = 0; i < data.length; i++) {
						JSONObject 	object3= arrayP.getJSONObject(i);
						data[i]=object3.getString("prodName");
					}
					showSelectDialog(selectid, data);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			/**
			 * Parses the bundled asset on every call and replaces arrayProvince. On a parse
			 * failure the error is logged, and the returned array is null or partly filled with
			 * nulls, depending on where parsing stopped. Province rows keep their name under
			 * "city", the same key that cities and districts use.
			 */
			public String[] provinceNames() {
		    	String provinceString = getFromAssets("jsondata/province.json");
		    			String[] data = null;
		    			try {	
		    				JSONObject object = new JSONObject(provinceString);
		    				arrayProvince= object.getJSONArray("provinceList");
		    				data= new String[arrayProvince.length()];
		    				for (int i = 0; i <arrayProvince.length(); i++) {
		    					JSONObject 	object1= arrayProvince.getJSONObject(i);
		    					data[i]=object1.getString("city");
		    					
		    				}	
		    				
		    			} catch (JSONException e) {
		    				
		    				String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
		               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);
		    			}
		    			return data;
		    	}
			
					/**
					 * Same pattern for product groups under the "orderrepair" key. It must run
					 * before products(id), which reads arrayPG.
					 */
					public String[] productGorup() {
						String provinceString = getFromAssets("jsondata/productGroups.json");
				    			String[] data = null;
				    			try {	
				    				JSONObject object = new JSONObject(provinceString);
				    				arrayPG= object.getJSONArray("orderrepair");
				    				data= new String[arrayPG.length()];
				    				for (int i = 0; i <data.length; i++) {
				    					JSONObject 	object1= arrayPG.getJSONObject(i);
				    					data[i]=object1.getString("prodName");
				    					
				    				}		    				
				    			} catch (JSONException e) {
				    				
				    				String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
				               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);
				    			}
				    			return data;
				    	}

			public String[] products(int id) {
				String[] data = null;
				// Unless a restore is pending, choosing a group clears the remembered product.
				// Example: after setPGandP restores product 3, the first products call keeps 3 and
				// clears the flag, and a second call resets lastID_P to -1.
				if (islastP_Data) 
					islastP_Data=false;
				else 
					lastID_P=-1;
				
				try {
					// id indexes arrayPG. An out-of-range index throws JSONException, which is
					// logged, and the method returns null.
					JSONObject 	object= arrayPG.getJSONObject(id);
					arrayP =object.getJSONArray("products");
					data= new String[arrayP.length()];
					for (int i = 0; i < arrayP.length(); i++) {
						JSONObject 	object1= arrayP.getJSONObject(i);
						data[i]=object1.getString("prodName");
					}
				} catch (JSONException e) {
					
					String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);
				}
				return data;
			}

			/**
			 * Reads the asset as UTF-8 and joins its lines without separators, which does not
			 * change the meaning of JSON. Any failure is logged and whatever was read so far is
			 * returned, possibly an empty string; the JSON callers then reject that and log again.
			 */
			public String getFromAssets(String fileName) {
				InputStreamReader inputReader = null;
				AssetManager assets = getResources().getAssets();
				StringBuffer buffer = new StringBuffer();
				BufferedReader bufReader =null;
				
				try {
					inputReader = new InputStreamReader(assets.open(fileName), "UTF-8");
					bufReader = new BufferedReader(inputReader);
					String line = "";
					while((line = bufReader.readLine()) != null) {
						buffer.append(line);
					}

				} catch (Exception e) {
					
					String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);
				} finally {
					if (bufReader !=null) {
						try {
							bufReader.close();
						} catch (IOException e) {
							
							String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
		               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);
						}
					}
					if (inputReader != null) {
						try {
							inputReader.close();
						} catch (IOException e) {
							
							String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
		               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);
						}
					}
				}
				return buffer.toString();
			}

			/**
			 * Switches arrayCity to the children of the chosen province. Like products, it clears
			 * lastID_City unless a restore is pending.
			 */
			public String[] cityNames(int id) {
				
				System.out.println("-----------");
				String[] data = null;
				if (islastCity_Data) 
					islastCity_Data=false;
				else 
					lastID_City=-1;
				
				try {
					JSONObject 	object= arrayProvince.getJSONObject(id);
					arrayCity =object.getJSONArray("childCity");

					data= new String[arrayCity.length()];
					System.out.println("-----------"+arrayCity.length());
					for (int i = 0; i < arrayCity.length(); i++) {
						JSONObject 	object1= arrayCity.getJSONObject(i);
						data[i]=object1.getString("city");
						System.out.println("++++++++++++++="+object1.getString("city"));
					}
					
					// When the province has exactly one city and the user has already tapped an
					// item, this posts what=5 with index 0, so handler selects that city and
					// pushes it to the page without a dialog.
					if (arrayCity.length()==1&&isSelected) {
						Message msg = new Message();
						msg.what=5;
						msg.arg1=0;
						msg.obj=data[0];
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					
					String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);

				}
				return data;
			}

			/**
			 * id indexes the current arrayCity, so this must follow the cityNames call for the
			 * same province. A single-district list is selected automatically, just as with
			 * cities, using what=6.
			 */
			public String[] districtNames(int id) {
				System.out.println("districtNames");
				 String[] data = null;
				 if (islastDistrict_Data) 
					 islastDistrict_Data=false;
				else 
					lastID_District=-1;
				 
					try {
						JSONObject 	object = arrayCity.getJSONObject(id);
						arrayDistrict= object.getJSONArray("childDistrict");

						data = new String[arrayDistrict.length()];
						for (int i = 0; i < arrayDistrict.length(); i++) {
							JSONObject 	object1= arrayDistrict.getJSONObject(i);
							data[i]=object1.getString("city");
						}
						
						if (arrayDistrict.length()==1&&isSelected) {
							Message msg = new Message();
							msg.what=6;
							msg.arg1=0;
							msg.obj=data[0];								
							handler.sendMessage(msg);
						}
						
					} catch (JSONException e) {
						
						String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
	               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);

					}
					return data;
			}

			/**
			 * Reads each level from the currently loaded arrays, so those lists must still be the
			 * ones the indices were chosen from. A null array throws NullPointerException, which
			 * is not caught because only JSONException is. A missing key or bad index is logged
			 * and returns null.
			 */
			public ServiceSearchMessage getInputMessage(int provinceID,int cityID,int districtID,int PG,int P) {

				String provinceName,provinceCode,cityName,districtName,PGName,PName,PGCode,PCode,districtCode;
				ServiceSearchMessage inputMessage = null;
				try {
					JSONObject data = arrayProvince.getJSONObject(provinceID);
					provinceName=data.getString("city");
					// Province code comes from "state", district code from "zipCode", and both
					// product codes from "prodCode".
					provinceCode=data.getString("state");
					
					data=arrayCity.getJSONObject(cityID);
					cityName=data.getString("city");
					
					data=arrayDistrict.getJSONObject(districtID);
					districtName=data.getString("city");
					districtCode=data.getString("zipCode");
					
					data=arrayPG.getJSONObject(PG);
					PGName=data.getString("prodName");
					PGCode=data.getString("prodCode");
					
					data=arrayP.getJSONObject(P);
					PName=data.getString("prodName");
					PCode=data.getString("prodCode");

					inputMessage = new ServiceSearchMessage(provinceName,cityName,
								districtName,provinceCode, PGName,PName,PGCode,PCode,districtCode);	
				} catch (JSONException e) {
					
					String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);
				}
				return inputMessage;
			}


			/**
			 * Looks only in the current arrayDistrict; a bad index is logged and returns null.
			 */
			public String getZipCode(int id) {
				
				String zipCode=null;
				try {
					JSONObject 	object= arrayDistrict.getJSONObject(id);
					zipCode=object.getString("zipCode");
					
				} catch (JSONException e) {
					
					String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);
				}
				return zipCode;
			}
			//利用zipCode查询省市区位置
			public String[] getPCDInfoByZipCode(String zipCode) {

				// Walks every province, city and district, writing names and indices into PCDInfo
				// as it goes. At a match the array holds province name, province index, city name,
				// city index, district name and district index, all as strings. Example: a match
				// at province 2, city 0, district 3 gives the indices "2", "0" and "3".
				int provinceLength=0;
				int j,k;
				String[] PCDInfo = new String[6];
				// Saved so that a miss can restore the lists, since the loop overwrites arrayCity
				// and arrayDistrict while it searches. On a match they are left as the found
				// province's cities and the found city's districts, ready for getInputMessage.
				JSONArray cities = arrayCity, districts = arrayDistrict;

				try {
					
					for (int i = 0; i < arrayProvince.length(); i++ ) {
						
						//拿到省
						JSONObject object = arrayProvince.getJSONObject(i);
						PCDInfo[0] = object.getString("city");  //省名称
						PCDInfo[1] = String.valueOf(i);         //对应的省序号
						//判断城市
						arrayCity = object.getJSONArray("childCity");
						provinceLength=arrayCity.length();
						for (j = 0; j < provinceLength; j++) {
							
							JSONObject object1= arrayCity.getJSONObject(j);
							PCDInfo[2] = object1.getString("city");
							PCDInfo[3] = String.valueOf(j);
							
							//判断区
							arrayDistrict = object1.getJSONArray("childDistrict");
							for (k = 0; k < arrayDistrict.length(); k++) {
								
								JSONObject object2= arrayDistrict.getJSONObject(k);
								PCDInfo[4] = object2.getString("city");
								PCDInfo[5] = String.valueOf(k);
								
								//判断邮编
								String zipcode = object2.getString("zipCode").trim();
								if (zipcode.equals(zipCode)) {
									
									System.out.println(PCDInfo[0]+","+PCDInfo[1]+","+PCDInfo[2]+","+PCDInfo[3]+","+PCDInfo[4]+","+PCDInfo[5]);
									return PCDInfo;									
								}
							}
						}
					}
					
					
				} catch (JSONException e) {
					
					String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);
				}
				
				// Reached when nothing matches and after a caught JSONException; both paths
				// restore the saved lists.
				arrayCity = cities; arrayDistrict = districts;
				return null;
			}

			public int[] getPCDName(String p, String c, String d){
				// Finds indices {i, j, k} by name. Only the first two characters of p are compared
				// with province names, so p "ABCD" matches a province stored as "AB". p needs at
				// least two characters, or the print before the try throws out of the method. The
				// search overwrites arrayCity and arrayDistrict and does not restore them on a
				// miss, which returns null.
				int i,j,k;
				System.out.println("getPCDName,"+arrayProvince.length());
				System.out.println(p.subSequence(0,2)+","+c+","+d);
				try {
					for (i = 0; i < arrayProvince.length(); i++) {
						
						JSONObject object = arrayProvince.getJSONObject(i);
						if (object.getString("city").equals(p.subSequence(0,2))) {
							
							arrayCity = object.getJSONArray("childCity");
							System.out.println("========i="+i);
							for (j = 0; j < arrayCity.length(); j++) {
								
								JSONObject object1 = arrayCity.getJSONObject(j);
								if (object1.getString("city").equals(c)) {
									System.out.println("========j="+j);
									arrayDistrict= object1.getJSONArray("childDistrict");
									for (k = 0; k < arrayDistrict.length(); k++) {
										
										JSONObject object2=arrayDistrict.getJSONObject(k);
										if (object2.getString("city").equals(d)) {
											
											System.out.println("========k="+k);
											return new int[]{i,j,k};
										}
									}
								}
							}
						}
						
					}
				} catch (Exception e) {
					
					String ErrorMessage=RecordErrorLogData.getExceptionMessage(e, getClass().getName());
               	    new RecordErrorLogData().saveErrorLogData(mCon,"",statusPage, ErrorMessage);
					
				}
				return null;
			}
			
			
			public void setPGandP(String p,String c,String d,String PG,String P) {
				
				// All five indices are restored together, and only when every argument is
				// non-blank. Each one must parse as an integer, otherwise a NumberFormatException
				// escapes.
				System.out.println("setPGandP="+PG+","+P);
					if (PG!=null&&!PG.trim().equals("")&&P!=null&&!P.trim().equals("")
							&&p!=null&&!p.trim().equals("")
							&&c!=null&&!c.trim().equals("")&&d!=null&&!d.trim().equals("")) {
						lastID_PG=Integer.valueOf(PG.trim());
						lastID_P=Integer.valueOf(P.trim());
						
						lastID_Province=Integer.valueOf(p.trim());
						lastID_City=Integer.valueOf(c.trim());
						lastID_District=Integer.valueOf(d.trim());
					}
					
					// The flags are set even when nothing was restored, so the next list loads
					// keep whatever indices already exist instead of clearing them.
					islastCity_Data=true;
					islastDistrict_Data=true;
					islastP_Data=true;			
			}

			//button事件处理-start-
			private View.OnClickListener buttonClickListener = new View.OnClickListener() {
	    		// Back finishes this page. Menu and settings open their activities on top of it
	    		// without finishing it.
	    		@Override
	    		public void onClick(View v) {
	    			switch (v.getId()) {
	    			case R.id.service_back_sub:
	    				//退出
	    				finish();
	    			
	    				break;
	    			case R.id.service_menu_sub:
	    				//回菜单
	    				Intent it1 = new Intent(mCon, MainMenuActivity.class);
						startActivity(it1);
	
						break;
	    			case R.id.service_menusetting_sub:
	    				//打开设置
	    				Intent it = new Intent(mCon, SettingActivity.class);
						startActivity(it);
						
						break;
	    				}
	    			}
	    		};
				
				
				@Override
				protected void onStop() {
					
					UpdateRunningLogData.updataRunningLog(mCon);//保存应用运行页面日志
							
						
					   if (mediaPlayer!=null) {
						   mediaPlayer.stop();
						   mediaPlayer.release();
					   mediaPlayer=null;
						}
					   if (audioManager!=null) {
						   audioManager.setMode(AudioManager.MODE_NORMAL);// setMode是设置声音
						}
					   if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
						   VoicePlayRecord.setVoicePlayState(mCon,"voice_orderrepair");
					}
					super.onStop();
					
				}
				/**
				 * Builds a new dialog on each call and scrolls to the remembered index for
				 * selectid. A tap marks the tapped row and sends what=selectid, arg1=position and
				 * obj=name to handler, which stores the index and updates the page; the dialog
				 * then closes. Cancel closes it without sending a message.
				 */
				public void showSelectDialog(final int selectid,final String[] names) {
					LayoutInflater layoutInflater = LayoutInflater.from(mCon);
					View view = layoutInflater.inflate(R.layout.fragment_order_select, null);
					ListView select_listView=(ListView) view.findViewById(R.id.select_listView);
					Button select_button=(Button) view.findViewById(R.id.select_cancel);

					SelcetAdapter adapter = new SelcetAdapter(this,mCon, names,selectid);
					select_listView.setAdapter(adapter);
					
					switch (selectid) {
					case 4:
						if (lastID_Province!=-1)
							select_listView.setSelection(lastID_Province);
						break;
					case 5:
						if (lastID_City!=-1)
							select_listView.setSelection(lastID_City);
						break;
					case 6:
						if (lastID_District!=-1)
							select_listView.setSelection(lastID_District);
						break;
					case 7:
						if (lastID_PG!=-1) 
							select_listView.setSelection(lastID_PG);
						break;
					case 8:
						if (lastID_P!=-1) 
							select_listView.setSelection(lastID_P);
						break;

					default:
						break;
					}
					
					dialogSelect = new Dialog(mCon, R.style.Translucent_Dialog);
					dialogSelect.setContentView(view);
					Display display = getWindowManager().getDefaultDisplay();
					
					WindowManager.LayoutParams params = dialogSelect.getWindow().getAttributes();

					  DisplayMetrics metrics = new DisplayMetrics();
				      getWindowManager().getDefaultDisplay().getMetrics(metrics);

				      // Screen diagonal in inches, from pixel counts divided by dpi. Example:
				      // 1080x1920 at 480 dpi gives the square root of 2.25² plus 4², about 4.6, so
				      // the dialog takes 60% of the height and 80% of the width. Above 6 inches it
				      // takes 55% and 65%.
				      double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
				      double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
				      // 屏幕尺寸
				      double screenInches = Math.sqrt(x + y);

				      
				      if (screenInches>6)
						{
						  params.height = (int) (display.getHeight() *0.55);
						  params.width = (int) (display.getWidth() *0.65);
						}
				      else {
				    	  			params.height = (int) (display.getHeight() *0.6);
				    	  			params.width = (int) (display.getWidth() *0.8);
							}

					

					dialogSelect.getWindow().setAttributes(params);
					dialogSelect.setCanceledOnTouchOutside(true);
					dialogSelect.setCancelable(true);
					
					select_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(android.widget.AdapterView<?> parent, View view,
								int position, long id) {
								
							// Set before posting, so that a single-entry child list loaded
							// afterwards is selected automatically.
							isSelected=true;
							ImageView select_radio=(ImageView) view.findViewById(R.id.select_item_radio);
							select_radio.setVisibility(View.VISIBLE);
							
							System.out.println(names[position]);
							Message msg = new Message();
							msg.what=selectid;
							msg.arg1=position;
							msg.obj=names[position];
							
							handler.sendMessage(msg);
							
							closeSelectDialog();
						}
						
					});
					
					select_button.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						
							closeSelectDialog();
							
						}
					});
					
					dialogSelect.show();

				}
				/**
				 * Does nothing when no dialog has been built or the last one is already closed.
				 */
				public void closeSelectDialog() {
					if (dialogSelect!=null&&dialogSelect.isShowing()) {
						dialogSelect.dismiss();
					}
				}


			//handler处理消息-start-
			Handler handler = new Handler(){
				// Bound to the main thread's looper, because activities are constructed on that
				// thread, so messages from OrderRepairThread are handled there. Codes 4 to 8 store
				// arg1 as the chosen index and call the page setter with the index and name.
				// Example: what=5, arg1=1, obj "X" runs setCity('1','X').
				@Override
				public void handleMessage(Message msg) {
					String data;
					switch (msg.what) {
					case 2:
						showDialog();
						break;
					case 3:
						closeDialog();
						break;
					//显示省市区
					case 4:
						String province=(String) msg.obj;
						
						lastID_Province=msg.arg1;

						cordovaview_sub.loadUrl("javascript:setProvince('"+msg.arg1+"','"+province+"')");
						
						break;
					case 5:
						String city=(String) msg.obj;
						lastID_City=msg.arg1;				
						cordovaview_sub.loadUrl("javascript:setCity('"+msg.arg1+"','"+city+"')");
						break;
					case 6:
						String district=(String) msg.obj;
						
						lastID_District=msg.arg1;
						
						cordovaview_sub.loadUrl("javascript:setDistrict('"+msg.arg1+"','"+district+"')");
						break;
					case 7:
						data= (String) msg.obj;
						lastID_PG=msg.arg1;				
						cordovaview_sub.loadUrl("javascript:setProductGroup('"+msg.arg1+"','"+data+"')");
						
						break;		
					case 8:
						data= (String) msg.obj;
						lastID_P=msg.arg1;				
						cordovaview_sub.loadUrl("javascript:setProducts('"+msg.arg1+"','"+data+"')");
						
						break;	
					// Shows the service number only when one was parsed, then caches the submitted
					// form on every success.
					case 9:		
						//提交数据成功	
																					
						ShowLoadingDialog.closeDialog(dialogProgress);
						if (msg.obj!=null&&!msg.obj.equals("")) 
							ShowHintMessage.showDialog("提交成功！请牢记您的维修单号："+(String)msg.obj, getActivity(), false);
						
						writeOrderInstallData(orderRapairMessageBeen);
						break;
					// Code 10 follows a connection failure and code 11 a rejection. Both close the
					// loading dialog and show a hint.
					case 10:
						//服务器连接异常
						
						ShowLoadingDialog.closeDialog(dialogProgress);
						ShowHintMessage.showDialog("服务器连接异常，请重新查询！", getActivity(), true);		
						break;
					case 11:
						ShowLoadingDialog.closeDialog(dialogProgress);
						ShowHintMessage.showDialog("预约失败，请重新提交，谢谢！", getActivity(), true);		

						break;
						
					default:
						break;
					}
				}
			};
			
			
		
			

		/**	 
		 * 显示进度框
		 */

		public void showDialog() {
			// Reuses a single ProgressDialog. The user cannot dismiss it, so only closeDialog,
			// reached through handler code 3, hides it.
			if(dialog != null){
				if(!dialog.isShowing()){
					dialog.show();	
				}
			}
			else{
			dialog = new ProgressDialog(mCon);
			dialog.setTitle("");			
			dialog.setMessage("");				
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
			}		
		}
		
		/**	 
		 * 关闭进度框	 
		 */	 

		public void closeDialog() {
			if(dialog != null){
				if(dialog.isShowing()){
				dialog.dismiss();
				
				}
			}
		}

	
	public void submitorderInstallData(OrderRapairMessageBeen   orderRapairMessageBeen){
		
		// Stores the bean for the success path, then maps it to form fields with an empty
		// requested date and the fixed reason "REPAIR".
		this.orderRapairMessageBeen=orderRapairMessageBeen;
		System.out.println(orderRapairMessageBeen.toString());
		
		List<BasicNameValuePair> list=new ArrayList<BasicNameValuePair>();		
		
		list.add(new BasicNameValuePair("custName", orderRapairMessageBeen.getCustName()));
		list.add(new BasicNameValuePair("custTel", orderRapairMessageBeen.getCustTel()));
		list.add(new BasicNameValuePair("custMobile", orderRapairMessageBeen.getCustMobile()));
		list.add(new BasicNameValuePair("postNo", orderRapairMessageBeen.getPostNo()));
		list.add(new BasicNameValuePair("provinceCode", orderRapairMessageBeen.getProvinceCode()));
		list.add(new BasicNameValuePair("city", orderRapairMessageBeen.getCity()));
		list.add(new BasicNameValuePair("county", orderRapairMessageBeen.getCounty()));
		list.add(new BasicNameValuePair("addr", orderRapairMessageBeen.getAddr()));
		list.add(new BasicNameValuePair("prodGroupId", orderRapairMessageBeen.getProdGroupId()));
		list.add(new BasicNameValuePair("prodId", orderRapairMessageBeen.getProdId()));
		list.add(new BasicNameValuePair("modelId", orderRapairMessageBeen.getModelId()));
		list.add(new BasicNameValuePair("symptom", orderRapairMessageBeen.getSymptom()));
		list.add(new BasicNameValuePair("custReqDate", ""));
		list.add(new BasicNameValuePair("asReason", "REPAIR"));
		
		// Posts only when a network is available; otherwise a hint is shown and nothing is sent.
		// The loading dialog opened here is closed by handler cases 9 to 11.
		if (AccessNetworkStateUtil.isNetworkAvailable(mCon)) {
			
			dialogProgress = ShowLoadingDialog.showDialog("正在提交信息......", getActivity());	
		
			OrderRepairThread orderInstallThread=new OrderRepairThread(this,list,"https://service-api.example:9001/ss/ss/orderRequest/app/addSVC");			
			orderInstallThread.start();
						
			
		}
		else {
			ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！", getActivity(), true);
		}
	}
	
	/**
	 * Runs the blocking POST off the UI thread and reports through activity.handler. The
	 * checkResult code 0 becomes message 9 with the parsed service number, -1 becomes 10, and 1
	 * becomes 11; any other code posts nothing.
	 */
	static class OrderRepairThread extends Thread{
		final OrderRepairActivity activity;
		List <BasicNameValuePair> list=new ArrayList<BasicNameValuePair>();
		public OrderRepairThread(OrderRepairActivity activity,
				List<BasicNameValuePair> list, String URL){
			this.activity = activity;
			this.list=list;
			this.URL = URL;
			
		}
		/**
		 * Declared after the constructor but initialized before the constructor body runs, so the
		 * value passed to the constructor is the one run uses.
		 */
		String URL ="";
		@Override
			public void run() {
			
			String resultJson = HttpRequestJson.executePost(URL, list);
			
			int re=RetrievalJsonUtil.checkResult(resultJson);
			
			if (re==0) {
				//成功
				Message msg=new Message();
				msg.obj=activity.getServiceNum(resultJson);
				msg.what=9;
				activity.handler.sendMessage(msg);
				
			}
			else if (re==-1) {
				//服务器连接异常
				Message msg=new Message();
				msg.what=10;
				activity.handler.sendMessage(msg);
				
			}
			else if (re==1) {
				//预约失败
				Message msg = new Message();
				msg.what = 11;
				activity.handler.sendMessage(msg);
				
			}
		}
	}
		
	/**
	 * Reads "appointNum" from the reply. A parse failure prints a trace and returns null, which
	 * case 9 treats as no number to show.
	 */
	public String getServiceNum(String resultJson) {
		
		//解析服务单号
		String serviceNum=null;
		try {
			JSONObject jsonObject=new JSONObject(resultJson);
			serviceNum=jsonObject.getString("appointNum");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return serviceNum;
	}
	
	public void writeOrderInstallData(OrderRapairMessageBeen   orderRapairMessageBeen){		
		
		// Overwrites the "orderrepaircache" preferences with the submitted form. commit writes
		// synchronously on the calling thread, which here is the UI thread through handler case 9.
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("orderrepaircache", Context.MODE_PRIVATE).edit();
			
		editor.putString("custname", orderRapairMessageBeen.getCustName());//用户名
		editor.putString("custtel", orderRapairMessageBeen.getCustTel());//固定电话
		editor.putString("custmobile", orderRapairMessageBeen.getCustMobile());//移动电话
		editor.putString("prodGroupName", orderRapairMessageBeen.getProdGroupName());//产品1级名称
		editor.putString("prodGroupNumber", orderRapairMessageBeen.getProdGroupNumber());//产品1级编号
		editor.putString("prodGroupId", orderRapairMessageBeen.getProdGroupId());//产品1级Id
		editor.putString("prodName", orderRapairMessageBeen.getProdName());//产品2级名称
		editor.putString("prodNumber", orderRapairMessageBeen.getProdNumber());//产品2级编号
		editor.putString("prodId", orderRapairMessageBeen.getProdId());//产品2级Id
		editor.putString("modelId", orderRapairMessageBeen.getModelId());//型号
		editor.putString("symptom", orderRapairMessageBeen.getSymptom());//故障描述
		editor.putString("provinceName", orderRapairMessageBeen.getProvinceName());//省名称
		editor.putString("provinceNumber", orderRapairMessageBeen.getProvinceNumber());//省编号
		editor.putString("provincecode", orderRapairMessageBeen.getProvinceCode());//省Id
		editor.putString("city", orderRapairMessageBeen.getCity());//市名称
		editor.putString("cityNumber", orderRapairMessageBeen.getCityNumber());//市编号
		editor.putString("county", orderRapairMessageBeen.getCounty());//区县名称
		editor.putString("countyNumber", orderRapairMessageBeen.getCountyNumber());//区县编号
		editor.putString("addr", orderRapairMessageBeen.getAddr());//详细地址
		editor.putString("postno", orderRapairMessageBeen.getPostNo());//邮编
		editor.commit();	
						
			System.out.println(orderRapairMessageBeen.toString());
	
		
	}
	
	
}
