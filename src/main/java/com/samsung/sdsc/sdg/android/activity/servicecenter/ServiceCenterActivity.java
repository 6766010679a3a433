/*
 * Shows a Cordova web page for searching service centers and answers the page's requests, which
 * arrive as intercepted URL loads in viewClient. It reads the province, city, district and product
 * lists from bundled JSON assets, offers them in pick-lists, and sends each choice back to the
 * page through javascript: URLs. A device location fix from the location SDK fills the page's
 * coordinates. A search posts the chosen criteria on a background thread and opens
 * ServiceResultListActivity with the reply. A separate page request geocodes each returned service
 * address, optionally sorts the list by distance from the user, and hands it back to the page. The
 * lastID_* indices, the islast* one-shot flags, the static searchMessage and the handler tie these
 * steps together, so the order of calls matters.
 */
package com.samsung.sdsc.sdg.android.activity.servicecenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
import com.samsung.sdsc.sdg.android.javabeen.ServiceSearchMessage;
import com.samsung.sdsc.sdg.android.log.RecordErrorLogData;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.AccessNetworkStateUtil;
import com.samsung.sdsc.sdg.android.util.CheckSettingStatus;
import com.samsung.sdsc.sdg.android.util.CheckUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.HttpUrlUtil;
import com.samsung.sdsc.sdg.android.util.RetrievalJsonUtil;
import com.samsung.sdsc.sdg.android.util.ShowHintMessage;
import com.samsung.sdsc.sdg.android.util.ShowLoadingDialog;
import com.samsung.sdsc.sdg.android.util.VoicePlayRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

public class ServiceCenterActivity extends Activity implements CordovaInterface {
	/**
	 * Page address read from the "url" intent extra; stays null when the intent has no extras.
	 */
	private String URL;
	CordovaWebView cordovaview_sub;
	Button button_back_sub, button_menu_sub;
	private Button button_menusetting_sub;
	private MediaPlayer mediaPlayer;

	/**
	 * Service list from the page's latest enquiryupdateLatLong request; geocode callbacks add
	 * coordinates to it in place, and the distance sort replaces it with a new array.
	 */
	JSONArray serviceList;
	// 异步任务处理多线程
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	Context mCon;
	Dialog dialogProgress;
	/**
	 * Page code passed with every error and page log written by this activity.
	 */
	String statusPage = "ST002";

	/**
	 * 得到的json数据，包涵省/市/区数据的数组；
	 */
	private JSONArray arrayProvince, arrayCity, arrayDistrict, arrayPG, arrayP;
	/**
	 * 选择对话框
	 */
	private Dialog dialogSelect;

	/**
	 * 记录上次选择的ID
	 */
	int lastID_Province = -1;
	int lastID_City = -1;
	int lastID_District = -1;
	int lastID_PG = -1;
	int lastID_P = -1;
	/**
	 * Indices for the last search; set by getSearchResultList, with five entries on most paths but
	 * three when built by getPCDName.
	 */
	int selecd_id[];
	/*
	 * 保存用户输入的查询信息
	 */
	public static ServiceSearchMessage searchMessage;

	/**
	 * One-shot flags: when true, the next cityNames, districtNames or products call keeps the
	 * remembered lastID instead of resetting it to -1, then clears the flag.
	 */
	private boolean islastCity_Data = false, islastDistrict_Data = false,
			islastP_Data = false;

	/**
	 * 加载显示progressdialog
	 */
	private ProgressDialog dialog;

	private AudioManager audioManager;

	/**
	 * Counts geocode callbacks, successes and failures alike, so the list is delivered once every
	 * address has answered.
	 */
	int mCheckServiceCount;
	GeoCoder mSearch;// 百度地图检索类
	/**
	 * GeoCoders replaced in setHtmlFromJson; kept so that onDestroy can destroy every instance,
	 * not just the current mSearch.
	 */
	private final List<GeoCoder> mGeoCoders = new ArrayList<GeoCoder>();
	/**
	 * "latitude,longitude" from the latest location fix. It is written on the location callback
	 * and read in geocode callbacks, hence volatile; it is empty until the first fix.
	 */
	private volatile String mUserLocation = "";

	private JSONObject mJsonObject;

	private String Page_startTime;

	LocationManager locationManager = null;

	/**
	 * 按钮点击回调
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Menu sends message 1, which the handler has no case for; back steps the web view's
			// history only when there is history.
			switch (v.getId()) {
			case R.id.button_menu:
				Message msgmenu = new Message();
				msgmenu.what = 1;
				handler.sendMessage(msgmenu);
				break;
			case R.id.button_back:
				if (cordovaview_sub.canGoBack()) {
					cordovaview_sub.goBack();
				}
				break;
			case R.id.button_menusetting:
				// 服务中心，不操作
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The map SDK is initialised with the application context before the layout, which may
		// contain SDK views, is inflated.
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subpage);

		mCon = ServiceCenterActivity.this;
		System.out.println("DroidGap");
		Bundle data = getIntent().getExtras();
		if (data != null) {
			URL = data.getString("url");
		}

		cordovaview_sub = (CordovaWebView) findViewById(R.id.debug_cordovaview_sub);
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
		// Posts only the empty runnable field to the handler.
		new LocationThread().start();
		Page_startTime = DatetimeUtil.getCurrentDateTime();
		audioManager = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);

		// The location client must exist before InitLocation below calls setLocOption and start on
		// it.
		mLocationClient = new LocationClient(this.getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数

		// The loading dialog stays up until MyLocationListener receives a fix and calls
		// closeLoading.
		showDialogProgress();
		InitLocation(1);// 定位

	}

	/*
	 * 定位遮罩层
	 */
	public void showDialogProgress() {
		dialogProgress = ShowLoadingDialog.showDialog("正在查询信息......",
				getActivity());
	}

	/*
	 * 设置定位选项
	 */
	public void InitLocation(int locationStat) {

		// A value of 1 makes the next location fix reset searchMessage and open the province list
		// once; the listener then changes it to 100.
		location_stat = locationStat;
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms, so MyLocationListener runs repeatedly until the client is
		// stopped in onStop.
		option.setScanSpan(1000); // 设置扫描时间间隔

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式，精度或者速度
		option.setIsNeedAddress(true);

		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/*
	 * 百度定位服务
	 */
	public LocationClient mLocationClient = null;
	/**
	 * Registered with mLocationClient in onCreate; every fix goes through this listener.
	 */
	public BDLocationListener myListener = new MyLocationListener();

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	public Context getContext() {
		return mCon;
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
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		// The plugin argument is dropped, so results go to this activity rather than to a plugin.
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * Page-to-native bridge: each check is a substring test on the requested URL, tested in order,
	 * and the first match wins. Returning true consumes the navigation; false lets the WebView
	 * load the URL.
	 */
	private CordovaWebViewClient viewClient = new CordovaWebViewClient(this) {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Search request sent by the page with its own coordinates. Any open progress dialog
			// is closed and the geocode state is cleared before the new search.
			if (url.contains("enquiryAdditionalRequest")) {
				closeDialog();
				serviceList = null;
				mCheckServiceCount = 0;
				try {
					// Takes the text between the first and second commas, drops its first 11
					// characters and its last character, trims, and parses the rest as JSON.
					JSONObject object_req = new JSONObject(url
							.split(",")[1]
							.substring(
									11,
									url.split(",")[1].length() - 1)
							.trim());
					JSONObject object = object_req
							.getJSONObject("supplementSearch");

					String latitude = object.getString("latitude");
					String longitude = object.getString("longitude");

					ServiceSearchMessage messageNew = new ServiceSearchMessage();
					// An empty city field uses the fixed province code; otherwise the field's
					// value is sent as the province code.
					if (null != object.getString("city")
							&& "".equals(object.getString("city"))) {
						messageNew.setProvincecode("310000");
					} else {
						messageNew.setProvincecode(object.getString("city"));
					}
					messageNew.setCity(object.getString("colony"));
					// An empty postCode uses the fixed district code. The zip code below is set
					// from the raw field either way.
					messageNew
							.setDistrict(object.getString("postCode") == null
									|| "".equals(object.getString("postCode")) ? "310320"
									: object.getString("postCode"));
					messageNew.setZipCode(object.getString("postCode"));
					messageNew.setProductgroup(object.getString("productName"));
					messageNew.setProduct(object.getString("extendedProName"));
					messageNew.setProductcode(object.getString("localProd"));
					messageNew.setProductgroupcode(object.getString("groupCode"));

					// No list positions are known for this request, so all five remembered indices
					// are zero.
					int[] ids = { 0, 0, 0, 0, 0 };

					getSearchResultList(messageNew, ids,
							longitude == null ? "" : longitude,
							latitude == null ? "" : latitude);

				} catch (JSONException e) {
					String className = getClass().getName();
					String message = RecordErrorLogData.getExceptionMessage(e,
							className);
					new RecordErrorLogData().saveErrorLogData(mCon, "",
							statusPage, message);
				}
				// 初始化定位
				if (!mLocationClient.isStarted()) {
					loadJSLocation();
				}
				return true;
			}

			if (url.contains("enquiryupdateLatLong")) {
				// Everything after the first comma is treated as the JSON service list.
				setHtmlFromJson(url.substring(url.indexOf(",") + 1));
				return true;
			}
			if (url.contains("enquiry002")) {
				return true;
			}

			if (url.contains("enquiry004")) {
				loadJSLocation();
				return true;
			}
			if (url.contains("enquiry005")) {
				// Same extraction as the search request: the second comma segment without its
				// first 11 characters and last character, shown as a toast.
				String status = url.split(",")[1].substring(11, url
						.split(",")[1].length() - 1);
				Toast.makeText(mCon, status.trim(), Toast.LENGTH_SHORT).show();
				return true;
			}

			// 百度定位插件通信
			if (url.contains("enquiryStartLocation")) {
				System.out.println("---enquiryStartLocation---");
				return true;
			}
			if (url.contains("loadProvinceData")) {
				// The numbers 4 to 8 are dialog ids. showSelectDialog uses them to pick the
				// remembered index to preselect and the page function to call with the choice.
				getProvinceData(4);
				return true;
			}
			if (url.contains("loadCityData")) {
				getCityData(5);
				return true;
			}
			if (url.contains("loadCityDataDialog")) {

				return true;
			}

			if (url.contains("loaddistrictData")) {
				getdistrictData(6);
				return true;
			}
			if (url.contains("LoadProductGourpData")) {
				getProductGroupData(7);
				return true;
			}
			if (url.contains("loadProductsData")) {
				getProductsData(8);
				return true;
			}
			if (url.contains("enquiry001")) {

				return true;
			}

			// serarch回调，保存输入信息
			if (url.contains("enquirySaveInputMessage")) {
				// Uses the static searchMessage from the last search, so a search must have run
				// first. getPCDName also reloads arrayCity and arrayDistrict and sets the islast
				// flags.
				int[] pcd = getPCDName(searchMessage.getProvince(),
						searchMessage.getCity(), searchMessage.getDistrict());
				int[] ids = { pcd[0], pcd[1], pcd[2], lastID_PG, lastID_P };
				wirteUserInputMessage(searchMessage, ids);
				System.out.println("ids=" + ids[0] + "," + ids[1] + ","
						+ ids[2]);
				// The second and third comma segments are the product-group and product indices;
				// setPGandP stores them for later dialogs.
				setPGandP(url.split(",")[1], url.split(",")[2]);// 向页面传入数据
				return true;
			}
			// 处理用户手动选择数据的情况
			if (url.contains("enquirySetPGandP")) {
				try {
					System.out.println("===start===="
							+ getPCDName(searchMessage.getProvince(),
									searchMessage.getCity(),
									searchMessage.getDistrict()));
					// Same payload extraction as the search request, but the fields are the names
					// and codes of the user's manual choices.
					JSONObject object = new JSONObject(url.split(",")[1]
							.substring(11, url.split(",")[1]
									.length() - 1).trim());

					ServiceSearchMessage messageNew = new ServiceSearchMessage();
					messageNew
							.setProvincecode(object.getString("provincecode"));
					messageNew.setCity(object.getString("cityName"));
					messageNew.setDistrict(object.getString("districtName"));
					messageNew.setProvince(object.getString("province"));
					messageNew
							.setProductgroup(object.getString("productgroup"));
					messageNew.setProduct(object.getString("product"));
					messageNew.setProductcode(object.getString("productcode"));
					messageNew.setProductgroupcode(object
							.getString("productgroupcode"));
					messageNew.setZipCode(object.getString("ZipCode"));
					// getPCDName gives the positions of the chosen names in the asset lists, or
					// 1000 for a level it could not match.
					int[] ids = getPCDName(messageNew.getProvince(),
							messageNew.getCity(), messageNew.getDistrict());
					System.out.println("===end===="
							+ getPCDName(messageNew.getProvince(),
									messageNew.getCity(),
									messageNew.getDistrict()));
					// Null coordinates become empty longitude and latitude parameters in
					// getSearchResultList.
					getSearchResultList(messageNew, ids, null, null);// 获取查询结果
				} catch (JSONException e) {
					String className = getClass().getName();
					String message = RecordErrorLogData
							.getExceptionMessage(e, className);
					new RecordErrorLogData().saveErrorLogData(mCon, "",
							statusPage, message);
				}
				return true;
			}
			return false;

		}
	};

	/*
	 * 获取搜索结果
	 */
	public void getSearchResultList(ServiceSearchMessage muserMessage,
			int[] ids, String longitude, String latitude) {
		// Stored statically so setHtmlFromJson can geocode in the searched city and
		// enquirySaveInputMessage can save the criteria later.
		ServiceCenterActivity.searchMessage = muserMessage;
		this.selecd_id = ids;
		List<BasicNameValuePair> pLocation = new ArrayList<BasicNameValuePair>();

		// Missing or empty coordinates are still sent, as empty strings, so the parameter set is
		// always the same.
		if (longitude != null && !"".equals(longitude)) {
			pLocation.add(new BasicNameValuePair("longitude", longitude));
		} else {
			pLocation.add(new BasicNameValuePair("longitude", ""));
		}
		if (latitude != null && !"".equals(latitude)) {
			pLocation.add(new BasicNameValuePair("latitude", latitude));
		} else {
			pLocation.add(new BasicNameValuePair("latitude", ""));
		}
		pLocation.add(new BasicNameValuePair("province", muserMessage
				.getProvincecode()));
		pLocation.add(new BasicNameValuePair("city", muserMessage.getCity()));
		pLocation.add(new BasicNameValuePair("colony", muserMessage
				.getDistrict()));
		pLocation.add(new BasicNameValuePair("postCode", muserMessage
				.getZipCode()));
		pLocation.add(new BasicNameValuePair("groupCode", muserMessage
				.getProductgroupcode()));
		pLocation.add(new BasicNameValuePair("localProd", muserMessage
				.getProductcode()));

		// The network is checked before the thread starts; without it only a hint dialog is shown
		// and no request is made.
		if (AccessNetworkStateUtil.isNetworkAvailable(mCon)) {
			new ServiceCenterThread(pLocation).start();
		} else {
			ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！", getActivity(),
					true);
		}
	}

	/* 查询线程 */
	private class ServiceCenterThread extends Thread {
		private List<BasicNameValuePair> writeUserInput;

		public ServiceCenterThread(List<BasicNameValuePair> pLocation) {
			this.writeUserInput = pLocation;
		}

		@Override
		public void run() {
			// The progress dialog must be shown on the UI thread, while the HTTP post below runs
			// on this worker thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showDialog();
				}
			});
			// 向平台发送HTTP请求并接受返回结果
			final String result = HttpRequestJson.executePost(
					HttpUrlUtil.SERVICECENTERRESULTLIST_URL, writeUserInput);
			// checkResult turns the raw reply into a code: 0 for a usable list, 1 for no results,
			// anything else for a server or connection problem.
			final int code = RetrievalJsonUtil.checkResult(result);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closeDialog();
					// On success the raw reply is passed to the list page with a fixed local asset
					// page to render it.
					if (code == 0) {// 返回结果正确
						Intent intent = new Intent(mCon, ServiceResultListActivity.class);
						intent.putExtra("jsonmessage", result);
						intent.putExtra("url",
								"file:///android_asset/www/sub_pages/1-2_service_center_list.html");
						startActivity(intent);
					} else if (code == 1) {
						ShowHintMessage.showDialog("没有查询到相应的结果！", getActivity(), true);
					} else {// 服务器端貌似有问题
						ShowHintMessage.showDialog("服务器连接异常，请重新查询！", getActivity(), true);
					}
				}
			});
		}
	}

	/* 定位线程 */
	private class LocationThread extends Thread {
		@Override
		public void run() {
			handler.post(runnable);
		}
	}

	/**
	 * location_stat starts at 1 so the first fix after onCreate opens the province list.
	 * isSelected marks that automatic pass; while it is true, cityNames and districtNames also
	 * push their first entry to the page.
	 */
	int location_stat = 1;
	boolean isSelected = false;

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {
			// Each fix overwrites the stored location used by the distance sort, at full
			// precision.
			mUserLocation = location.getLatitude() + "," + location.getLongitude();
			final StringBuffer sb = new StringBuffer(256);
			// Both values are cut to 5 decimals, then the trailing comma is removed. For example,
			// 31.2345678 and 121.4736912 become setLocationData(31.23456,121.47369).
			sb.append(intercept(String.valueOf(location.getLatitude()), 5)
					+ ",");
			sb.append(intercept(String.valueOf(location.getLongitude()), 5)
					+ ",");
			final Runnable runnable = new Runnable() {
				@Override
				public void run() {
					cordovaview_sub.loadUrl("javascript:setLocationData("
							+ sb.toString().substring(0, sb.length() - 1) + ")");
				}
			};
			// Only the first fix after InitLocation(1) runs this; changing location_stat to 100
			// keeps later fixes out.
			if (location_stat == 1) {
				searchMessage = new ServiceSearchMessage();
				isSelected = true;
				location_stat = 100;

			}

			runOnUiThread(runnable);
			// Every fix resets the remembered product-group and product indices to 0 and sets
			// islastP_Data.
			setPGandP("0", "0");
			// The province dialog must be built on the UI thread. isSelected is cleared only after
			// it opens, so a failure leaves the flag set.
			if (isSelected) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							getProvinceData(4);
							isSelected = false;
						} catch (Exception e) {

						}
					}
				});
			}
			// Closes the loading dialog from showDialogProgress; it runs on every fix, not just
			// the first.
			closeLoading();
		}
	}

	/**
	 * 初始化使用，是由于不能在webview回调之中进行
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			// The Handler is created on the main thread, so these cases run there. Cases: 0
			// disables the UI and lowers location accuracy, 9 enables the UI, 2 toasts msg.obj, 4
			// opens the province list, 5 and 6 send a city or district name to the page, 11 shows
			// the loading dialog.
			switch (msg.what) {
			case 0:
				buttonActivation(false);
				// A fresh option object replaces the one from InitLocation, so only the
				// battery-saving mode is set on it.
				LocationClientOption locationClientOption = new LocationClientOption();
				// 设置定位模式
				locationClientOption
						.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
				mLocationClient.setLocOption(locationClientOption);
				break;
			case 9:
				buttonActivation(true);
				break;
			case 2:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mCon, (String) msg.obj,
								Toast.LENGTH_SHORT).show();
					}
				});

				break;
			case 4:
				getProvinceData(4);
				break;
			case 5:
				cordovaview_sub
						.loadUrl("javascript:setCityName("
								+ toJsStringLiteral((String) msg.obj) + ")");
				break;
			case 6:
				cordovaview_sub
						.loadUrl("javascript:setDistrictData("
								+ toJsStringLiteral((String) msg.obj) + ")");
				break;
			case 11:
				showDialogProgress();
				break;
			}
			super.handleMessage(msg);
		}

		/*
		 * 刷新用户界面使其处于正常状态
		 */
		private void buttonActivation(boolean enabled) {
			// Enables or disables the web view and all three navigation buttons together, both the
			// enabled and the clickable flags.
			cordovaview_sub.setClickable(enabled);
			cordovaview_sub.setEnabled(enabled);
			button_menu_sub.setEnabled(enabled);
			button_menu_sub.setClickable(enabled);
			button_menusetting_sub.setEnabled(enabled);
			button_menusetting_sub.setClickable(enabled);
			button_back_sub.setEnabled(enabled);
			button_back_sub.setClickable(enabled);
		}
	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
		}
	};

	/**
	 * Listener for the system location requests in getLocation; every callback is empty, so
	 * updates have no effect.
	 */
	final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public void loadJSLocation() {
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	/**
	 * 通过系统定位服务请求位置更新
	 */
	public void getLocation() {
		// Requests GPS and network updates every 1000 ms with no minimum distance, all delivered
		// to locationListener.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				1000L, 0.0f, locationListener);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 1000L, 0.0f, locationListener);
	}

	/**
	 * 截取小数点后指定位数
	 * 
	 * @param value
	 * @param digits
	 * @return
	 */
	public String intercept(String value, int digits) {
		// Truncates, without rounding, to the given number of decimals. "31.2345678" with 5
		// digits: the dot is at index 2, 2+5 < 10, so substring(0, 8) gives "31.23456". "31.2" is
		// returned unchanged because 7 is not below its length of 4.
		int index = value.indexOf(".");
		return index != -1 && index + digits < value.length() ? value
				.substring(0, index + digits + 1) : value;
	}

	public String getFromAssets(String fileName) {
		InputStreamReader in = null;
		BufferedReader reader = null;
		StringBuffer sbuffer = new StringBuffer();
		try {
			in = new InputStreamReader(
					getResources().getAssets().open(fileName), "UTF-8");
			reader = new BufferedReader(in);
			String line;
			// Lines are joined without separators, which does not change the JSON. On a read error
			// the exception is logged and the text read so far, possibly empty, is returned.
			while ((line = reader.readLine()) != null) {
				sbuffer.append(line);
			}
		} catch (Exception e) {
			String className = getClass().getName();
			String message = RecordErrorLogData.getExceptionMessage(e,
					className);
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
					message);
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					String className = getClass().getName();
					String message = RecordErrorLogData.getExceptionMessage(e,
							className);
					new RecordErrorLogData().saveErrorLogData(mCon, "",
							statusPage, message);
				}
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					String className = getClass().getName();
					String message = RecordErrorLogData.getExceptionMessage(e,
							className);
					new RecordErrorLogData().saveErrorLogData(mCon, "",
							statusPage, message);
				}
		}

		return sbuffer.toString();
	}

	/**
	 * JSON文件中得到省份城市名数组
	 * 
	 * @return
	 */
	public String[] provinceNames() {
		String provinceValue;

		String jsonFile = "jsondata/province.json";
		provinceValue = getFromAssets(jsonFile);

		JSONObject jsonObjectProvince;
		String[] array = null;
		try {
			jsonObjectProvince = new JSONObject(provinceValue);
			// Caches the full province array. cityNames, getInputMessage and getPCDName read it,
			// so this or getPCDName must run first.
			arrayProvince = jsonObjectProvince.getJSONArray("provinceList");
			array = new String[arrayProvince.length()];
			for (int i = 0; i < arrayProvince.length(); i++) {
				JSONObject jsonObject = arrayProvince.getJSONObject(i);
				array[i] = jsonObject.getString("city");
			}
		} catch (JSONException e) {
			String className = getClass().getName();
			String message = RecordErrorLogData.getExceptionMessage(e,
					className);
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
					message);
		}
		return array;
	}

	/**
	 * 
	 * JSON文件中得到城市数据数组
	 * 
	 * @param id
	 *            选择的省份id
	 * @return 城市名数组
	 */
	public String[] cityNames(int id) {
		System.out.println("-----------");
		String[] array = null;

		// Keeps lastID_City only when getPCDName has just matched a city; otherwise the remembered
		// city no longer applies to the newly chosen province.
		if (islastCity_Data) {
			islastCity_Data = false;
		} else {
			lastID_City = -1;
		}

		try {
			// Replaces arrayCity with the chosen province's cities, which getCityData,
			// districtNames and getInputMessage read next.
			JSONObject jsonObjectCity = arrayProvince.getJSONObject(id);
			arrayCity = jsonObjectCity.getJSONArray("childCity");
			array = new String[arrayCity.length()];
			System.out.println("-----------" + arrayCity.length());
			for (int i = 0; i < arrayCity.length(); i++) {
				JSONObject jsonObject = arrayCity.getJSONObject(i);
				array[i] = jsonObject.getString("city");
				System.out.println("++++++++++++++=" + jsonObject.getString("city"));
			}
			// During the automatic pass, a province with only one city sends that city to the page
			// at once through handler case 5.
			if (arrayCity.length() == 1 && isSelected) {
				Message m = new Message();
				m.what = 5;
				m.arg1 = 0;
				m.obj = array[0];
				handler.sendMessage(m);
			}
		} catch (JSONException e) {
			String className = getClass().getName();
			String message = RecordErrorLogData.getExceptionMessage(e,
					className);
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
					message);
		}
		return array;
	}

	/**
	 * 
	 * JSON文件中区数据数组
	 * 
	 * @param id
	 * @return
	 */
	public String[] districtNames(int id) {
		String[] array = null;
		System.out.println("districtNames");
		// Same one-shot rule as in cityNames, for the district index.
		if (islastDistrict_Data) {
			islastDistrict_Data = false;
		} else {
			lastID_District = -1;
		}

		try {
			JSONObject jsonObjectCity = arrayCity.getJSONObject(id);
			arrayDistrict = jsonObjectCity.getJSONArray("childDistrict");
			array = new String[arrayDistrict.length()];
			for (int i = 0; i < array.length; i++) {
				JSONObject jsonObject = arrayDistrict.getJSONObject(i);
				array[i] = jsonObject.getString("city");
			}
			// During the automatic pass the first district is sent to the page through handler
			// case 6.
			if (isSelected) {
				Message m = new Message();
				m.what = 6;
				m.arg1 = 0;
				m.obj = array[0];
				handler.sendMessage(m);
			}
		} catch (JSONException e) {
			String className = getClass().getName();
			String message = RecordErrorLogData.getExceptionMessage(e,
					className);
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
					message);
		}
		return array;
	}

	/**
	 * JSON文件中得到产品组名数组
	 * 
	 * @return
	 */
	public String[] productGorup() {
		String productGroups;
		String jsonFile = "jsondata/productGroups.json";
		productGroups = getFromAssets(jsonFile);
		JSONObject jsonObjectProvince;
		String[] array = null;
		try {
			jsonObjectProvince = new JSONObject(productGroups);
			// Caches the product-group array that products, getProductGroupData and
			// getInputMessage read.
			arrayPG = jsonObjectProvince.getJSONArray("servicecenter");
			array = new String[arrayPG.length()];
			for (int i = 0; i < array.length; i++) {
				JSONObject jsonObject = arrayPG.getJSONObject(i);
				array[i] = jsonObject.getString("prodName");
			}

		} catch (JSONException e) {
			String className = getClass().getName();
			String message = RecordErrorLogData.getExceptionMessage(e,
					className);
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
					message);
		}
		return array;
	}

	/**
	 * 根据产品组获相应的产品数据
	 * 
	 * @param id
	 * @return
	 */
	public String[] products(int id) {
		String[] array = null;

		// islastP_Data is set by setPGandP, so the product index saved by the page survives one
		// reload of the product list.
		if (islastP_Data) {
			islastP_Data = false;
		} else {
			lastID_P = -1;
		}

		try {
			JSONObject jsonObjectP = arrayPG.getJSONObject(id);
			arrayP = jsonObjectP.getJSONArray("products");
			array = new String[arrayP.length()];
			for (int i = 0; i < array.length; i++) {
				JSONObject jsonObject = arrayP.getJSONObject(i);
				array[i] = jsonObject.getString("prodName");
			}
		} catch (JSONException e) {
			String className = getClass().getName();
			String message = RecordErrorLogData.getExceptionMessage(e,
					className);
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
					message);
		}

		return array;
	}

	/**
	 * 根据选择的下标得到查询信息
	 */
	public ServiceSearchMessage getInputMessage(int provinceId, int cityId,
			int districtId, int pgId, int pId) {
		ServiceSearchMessage message;
		try {
			// Reads all five levels from the cached arrays, so those arrays must already be loaded
			// for the chosen province, city and product group. Any missing key or index logs the
			// error and returns null.
			JSONObject provinceObject = arrayProvince.getJSONObject(provinceId);
			String province = provinceObject.getString("city");
			String provincecode = provinceObject.getString("state");
			String city = arrayCity.getJSONObject(cityId).getString("city");
			JSONObject districtObject = arrayDistrict.getJSONObject(districtId);
			String district = districtObject.getString("city");
			String zipCode = districtObject.getString("zipCode");
			JSONObject pgObject = arrayPG.getJSONObject(pgId);
			String productgroup = pgObject.getString("prodName");
			String productgroupcode = pgObject.getString("prodCode");
			JSONObject pObject = arrayP.getJSONObject(pId);
			String product = pObject.getString("prodName");
			String productcode = pObject.getString("prodCode");
			message = new ServiceSearchMessage(province, city, district,
					provincecode, productgroup, product, productgroupcode,
					productcode, zipCode);
		} catch (JSONException e) {
			String className = getClass().getName();
			String exceptionMessage = RecordErrorLogData.getExceptionMessage(
					e, className);
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
					exceptionMessage);
			message = null;
		}
		return message;
	}

	/**
	 * 显示省份选择对话框
	 */
	@SuppressWarnings("static-access")
	public void getProvinceData(int id) {
		try {
			// The province list loads lazily on first use. The names are read again from the
			// cached array each time the dialog opens.
			if (arrayProvince == null) {
				provinceNames();
			}
			String[] province = new String[arrayProvince.length()];
			for (int i = 0; i < arrayProvince.length(); i++) {
				JSONObject jsonObject = arrayProvince.getJSONObject(i);
				province[i] = jsonObject.getString("city");
			}
			showSelectDialog(id, province);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("static-access")
	public void getCityData(int id) {
		try {
			// arrayCity must already have been filled by cityNames or getPCDName; this method does
			// not load it.
			String[] cityformatStrings = new String[arrayCity.length()];
			System.out.println("-----------" + arrayCity.length());
			for (int i = 0; i < arrayCity.length(); i++) {
				JSONObject jsonObject = arrayCity.getJSONObject(i);
				cityformatStrings[i] = jsonObject.getString("city");
				System.out.println("++++++++++++++=" + jsonObject.getString("city"));
			}
			showSelectDialog(id, cityformatStrings);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("static-access")
	public void getdistrictData(int id) {
		try {
			// Reads the districts from the city last loaded by districtNames or getPCDName.
			String[] districtformatStrings = new String[arrayDistrict.length()];

			for (int i = 0; i < districtformatStrings.length; i++) {
				JSONObject jsonObject = arrayDistrict.getJSONObject(i);
				districtformatStrings[i] = jsonObject.getString("city");
			}

			showSelectDialog(id, districtformatStrings);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("static-access")
	public void getProductGroupData(int id) {
		try {
			// arrayPG is filled only by productGorup.
			String[] groupformatStrings = new String[arrayPG.length()];
			for (int i = 0; i < groupformatStrings.length; i++) {
				JSONObject jsonObject = arrayPG.getJSONObject(i);
				groupformatStrings[i] = jsonObject.getString("prodName");
			}
			showSelectDialog(id, groupformatStrings);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("static-access")
	public void getProductsData(int id) {
		try {
			// Lists the products of the group last loaded by products().
			String[] productsformatStrings = new String[arrayP.length()];
			for (int i = 0; i < productsformatStrings.length; i++) {
				JSONObject jsonObject = arrayP.getJSONObject(i);
				productsformatStrings[i] = jsonObject.getString("prodName");
			}
			showSelectDialog(id, productsformatStrings);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// 将该活动页面的启动和退出时间保存至本地数据库中
		new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);
		// The page log is saved first. Then the player, the current geocoder and every replaced
		// geocoder are released, since each GeoCoder must be destroyed on its own.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		for (GeoCoder coder : mGeoCoders) {
			coder.destroy();
		}
		mGeoCoders.clear();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Records that the app is in the foreground each time this page resumes.
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	/**
	 * 根据省的选择得到该省份下城市的pid和城市pid
	 * 
	 * @param province
	 * @param city
	 */
	public int[] getPCDName(String province, String city, String district) {
		if (arrayProvince == null) {
			provinceNames();
		}
		System.out.println("getPCDName," + arrayProvince.length());
		System.out.println(province.subSequence(0, 2) + "," + city + ","
				+ district);
		// 1000 marks a level with no match. Ids fill from province down to district, and a full
		// match returns at once with all three.
		int[] ids = { 1000, 1000, 1000 };

		try {
			for (int i = 0; i < arrayProvince.length(); i++) {
				JSONObject pObject = arrayProvince.getJSONObject(i);
				// Provinces match by prefix, so a longer province name from the page still matches
				// the shorter name in the asset. Cities and districts must match exactly.
				if (province.startsWith(pObject.getString("city"))) {
					// A matched province loads its cities into arrayCity and remembers the index;
					// a matched city does the same with arrayDistrict. The islast flags make the
					// next cityNames or districtNames call keep these indices.
					arrayCity = pObject.getJSONArray("childCity");
					System.out.println("========i=" + i);
					ids[0] = i;
					lastID_Province = i;
					for (int j = 0; j < arrayCity.length(); j++) {
						JSONObject cityobj = arrayCity.getJSONObject(j);
						if (cityobj.getString("city").equals(city)) {
							System.out.println("========j=" + j);
							arrayDistrict = cityobj
									.getJSONArray("childDistrict");
							ids[1] = j;
							lastID_City = j;
							islastCity_Data = true;
							for (int k = 0; k < arrayDistrict.length(); k++) {
								JSONObject districtobj = arrayDistrict
										.getJSONObject(k);
								if (districtobj.getString("city").equals(
										district)) {
									System.out.println("========k=" + k);
									ids[2] = k;
									lastID_District = k;
									islastDistrict_Data = true;
									return ids;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			String className = getClass().getName();
			String message = RecordErrorLogData.getExceptionMessage(e,
					className);
			new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
					message);
		}
		// Reached when some level did not match or a lookup failed. For example, if the province
		// and city match but the district does not, the result is {i, j, 1000}.
		return ids;
	}

	/**
	 * 保存用户输入数据，以便后面再次查询使用
	 * 
	 * @param muserMessage
	 *            用户输入
	 * @param ids
	 *            id数组
	 */
	public void wirteUserInputMessage(ServiceSearchMessage muserMessage,
			int[] ids) {
		// Saves to the private "locationmessage" preferences. ids needs at least five entries, and
		// every index is stored as a string.
		SharedPreferences settings = getActivity().getSharedPreferences(
				"locationmessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("province", muserMessage.getProvince());
		editor.putString("city", muserMessage.getCity());
		editor.putString("district", muserMessage.getDistrict());
		editor.putString("provincecode", muserMessage.getProvincecode());
		editor.putString("productgroup", muserMessage.getProductgroup());
		editor.putString("productgroupcode", muserMessage.getProductgroupcode());
		editor.putString("product", muserMessage.getProduct());
		editor.putString("productcode", muserMessage.getProductcode());
		editor.putString("provinceid", String.valueOf(ids[0]));
		editor.putString("cityid", String.valueOf(ids[1]));
		editor.putString("districtid", String.valueOf(ids[2]));
		editor.putString("productgroupid", String.valueOf(ids[3]));
		editor.putString("productid", String.valueOf(ids[4]));
		// commit writes synchronously, so the saved input is on disk before the page goes on.
		editor.commit();
		System.out.println(muserMessage.toString());
	}

	/**
	 * 简要保存页面选择信息，便后面调用
	 * 
	 * @param pgID
	 * @param PID
	 */
	public void setPGandP(String pgID, String PID) {
		System.out.println("setPGandP=" + pgID + "," + PID);
		// Updates the indices only when both are non-blank, and each must parse as an integer.
		// islastP_Data is set either way.
		if (null != pgID && !pgID.trim().equals("") && null != PID && !PID.trim().equals("")) {
			lastID_PG = Integer.valueOf(pgID.trim());
			lastID_P = Integer.valueOf(PID.trim());
		}
		islastP_Data = true;
	}

	/* 导航栏按钮激活 */
	public void activationButtons() {
		Message msg = new Message();
		msg.what = 9;
		handler.sendMessage(msg);
		System.out.println("button_menu_sub");
	}

	/**
	 * The speaker setting chooses the audio mode before the prompt plays. The prompt plays only
	 * when voice prompts are on, the isCall check passes and the once-only record allows it.
	 */
	@Override
	protected void onStart() {
		// 1.先查询喇叭开关
		if (CheckSettingStatus.checkSpeakerStatus(mCon)) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
		// 2.再查询语音提示
		if (CheckSettingStatus.checkVoicepromptStatus(mCon) && CheckUtil.isCall(mCon)) {
			if (VoicePlayRecord.isVoicePlayOnce(mCon, "voice_servicesearch")) {
				play();
			}
		}
		super.onStart();
	}

	@Override
	protected void onStop() {

		// Undoes what onStart set up: the running log is updated, the player is released, the
		// audio mode is restored and the prompt is marked as played. Stopping the location client
		// also ends the one-second fixes.
		UpdateRunningLogData.updataRunningLog(mCon);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (audioManager != null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
		if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
			VoicePlayRecord.setVoicePlayState(mCon, "voice_servicesearch");
		}
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}

		super.onStop();
	}

	/**
	 * 按键事件,加按,不按时区分
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed while the web view has history. Only the first key-down steps back, so
		// key-ups and repeats do nothing; other keys go to the default handling.
		boolean handled = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& cordovaview_sub.canGoBack()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				if (cordovaview_sub.canGoBack()) {
					cordovaview_sub.goBack();
					System.out.println("onKeyDown++=========");
				}
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}

		return handled;
	}

	/**
	 * 播放声音方法
	 */
	private void play() {
		// The player is created once from the raw resource; later calls reset the existing one
		// before start.
		if (mediaPlayer == null) {
			// context:上下文 ；resid : 音频文件在raw中的ID
			mediaPlayer = MediaPlayer.create(mCon, R.raw.servicesearch);
		} else {
			mediaPlayer.reset();
		}
		mediaPlayer.start();
	}

	@SuppressWarnings("deprecation")
	public void showSelectDialog(final int id, final String[] datas) {
		LayoutInflater inflater = LayoutInflater.from(mCon);
		View view = inflater.inflate(R.layout.selectdialog, null);
		ListView listview = (ListView) view.findViewById(R.id.dialoglist);
		Button canel = (Button) view.findViewById(R.id.canel);
		// The dialog id also selects which remembered index, if not -1, the list scrolls to.
		listview.setAdapter(new SelcetAdapter(mCon, datas, id));// 创建适配器
		// 设置默认选中
		switch (id) {
		case 4:
			if (lastID_Province!= -1) {
				listview.setSelection(lastID_Province);
			}
			break;
		case 5:
			if (lastID_City != -1) {
				listview.setSelection(lastID_City);
			}
			break;
		case 6:
			if (lastID_District != -1) {
				listview.setSelection(lastID_District);
			}
			break;
		case 7:
			if (lastID_PG != -1) {
				listview.setSelection(lastID_PG);
			}
			break;
		case 8:
			if (lastID_P != -1) {
				listview.setSelection(lastID_P);
			}
			break;
		default:
			break;
		}
		// The dialog is kept in dialogSelect so closeSelectDialog can dismiss it from the item and
		// cancel handlers.
		dialogSelect = new Dialog(mCon, R.style.MyDialog);
		dialogSelect.setContentView(view);
		Display display = getWindowManager().getDefaultDisplay();
		Window dialogWindow = dialogSelect.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    	DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Diagonal in inches from pixels over dpi. For example, 1080x1920 at 400 dpi gives 2.7 and
        // 4.8 inches, sqrt(7.29 + 23.04) ≈ 5.5, so the smaller-screen branch sizes the dialog at
        // 80% of the width and 60% of the height.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);//屏幕尺寸
		if(screenInches > 6.0 ){
			 lp.height = (int) (display.getHeight() * 0.55); // 高度
			 lp.width = (int) (display.getWidth() * 0.65); // 宽度
		}else{
			 lp.height = (int) (display.getHeight() * 0.6); // 高度
			 lp.width = (int) (display.getWidth() * 0.8); // 宽度
		}
		dialogWindow.setAttributes(lp);
		dialogSelect.setCanceledOnTouchOutside(true);
		dialogSelect.setCancelable(true);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long itemId) {
				// Each branch records the new index and tells the page; the ids are exclusive, so
				// at most one branch runs per click.
				if (id == 4) {
					lastID_Province = position;
					cordovaview_sub.loadUrl("javascript:setProvinceName("
							+ toJsStringLiteral(datas[position]) + ")");
				}
				// A city click counts only when it changes the city or the entry is empty. It then
				// clears the district choice and loads that city's districts, so getdistrictData
				// will list them.
				if (id == 5
						&& (position != lastID_City || "".equals(datas[position]))) {
					Message m = new Message();
					m.what = 5;
					m.arg1 = position;
					m.obj = datas[position];
					handler.sendMessage(m);
					// 清除地区选的id
					lastID_District = -1;
					lastID_City = position;
					districtNames(position);
				}
				// Picking the same district again is ignored, unless the automatic pass is still
				// marked as running.
				if (id == 6 && (isSelected || position != lastID_District)) {
					lastID_District = position;
					cordovaview_sub.loadUrl("javascript:setDistrictData("
							+ toJsStringLiteral(datas[position]) + ")");
				}
				if (id == 7) {
					lastID_PG = position;
					cordovaview_sub.loadUrl("javascript:setProductGroupName("
							+ toJsStringLiteral(datas[position]) + ")");
				}
				if (id == 8) {
					lastID_P = position;
					cordovaview_sub.loadUrl("javascript:setProductName("
							+ toJsStringLiteral(datas[position]) + ")");
				}
				closeSelectDialog();
			}
		});
		canel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeSelectDialog();
			}
		});
		dialogSelect.show();
	}

	/**
	 * 将文本转换为可嵌入javascript: URL的JS字符串字面量
	 */
	private static String toJsStringLiteral(String value) {
		return JSONObject.quote(value).replace("%", "\\u0025");
	}

	public void closeSelectDialog() {
		if (dialogSelect != null && dialogSelect.isShowing()) {
			dialogSelect.dismiss();
		}
	}

	public void closeLoading() {
		ShowLoadingDialog.closeDialog(dialogProgress);
	}

	public void showDialog() {
		// One ProgressDialog is made on first use and reused; it cannot be cancelled by the user,
		// only by closeDialog.
		if (dialog != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} else {
			dialog = new ProgressDialog(mCon);
			dialog.setTitle("");
			dialog.setMessage("");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	public void closeDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * The position field holds the dialog id, not a row. getItem returns the row index rather than
	 * the name.
	 */
	private class SelcetAdapter extends BaseAdapter {

		TextView textView1;

		String[] names;
		Context context;
		int position;

		SelcetAdapter(Context context, String[] values, int position) {
			this.names = values;
			this.context = context;
			this.position = position;
		}

		@Override
		public int getCount() {
			return names.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call without reusing convertView.
			convertView = View.inflate(context, R.layout.selectdialogitem, null);
			textView1 = (TextView) convertView.findViewById(R.id.text);
			textView1.setText(names[position]);
			return convertView;
		}
	}

	/*
	 * 解析文件Json数据
	 */
	public void setHtmlFromJson(String json) {

		// Resets the callback counter for this batch. An empty serviceList starts no geocodes, so
		// the list is never sent back and the buttons stay as they were.
		mCheckServiceCount = 0;
		try {
			mJsonObject = new JSONObject(json);
			serviceList = mJsonObject.getJSONArray("serviceList");

			for (int count = 0; count < serviceList.length(); count++) {
				// A new GeoCoder is made per address; the previous one goes to mGeoCoders so it is
				// not lost before onDestroy.
				if (mSearch != null) {
					mGeoCoders.add(mSearch);
				}
				mSearch = GeoCoder.newInstance();
				final int index = count;

				OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

					@Override
					public void onGetGeoCodeResult(GeoCodeResult result) {
						// A failed or empty result leaves that entry without coordinates but still
						// counts toward completion.
						if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
							mCheckServiceCount++;
						} else {
							// 把查询到的经纬度保存到服务中心数据中
							try {
								JSONObject mJSONObject = serviceList
										.getJSONObject(index);
								mJSONObject.put("latitude",
										intercept(String.valueOf(result.getLocation().latitude), 6));
								mJSONObject.put("longitude",
										intercept(String.valueOf(result.getLocation().longitude), 6));
								// Coordinates are cut to 6 decimals and written back at the same
								// index, so the list order matches the request order until
								// sorting.
								serviceList.put(index, mJSONObject);

							} catch (JSONException e) {
								String className = getClass().getName();
								String message = RecordErrorLogData
										.getExceptionMessage(e, className);
								new RecordErrorLogData().saveErrorLogData(
										mCon, "", statusPage, message);
							}

							mCheckServiceCount++;
						}

							// Runs once, when the last outstanding callback arrives. It sorts only
							// with a network and a running location client, then sends the list to
							// the page and re-enables the buttons through message 9.
							if (mCheckServiceCount == serviceList.length()) {
								// 所有百度地址解析完毕，拿到所有经纬度数据
								if(AccessNetworkStateUtil.isNetworkAvailable(mCon) && mLocationClient.isStarted()){
									sortJsonArrayByDistance(mUserLocation);
									
								}
								cordovaview_sub
										.loadUrl("javascript:arriveServiceList("
												+ toJsStringLiteral(serviceList.toString()) + ")"); // H5接收地址显示回调
								activationButtons();
							}
					}

					@Override
					public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

					}
				};
				mSearch.setOnGetGeoCodeResultListener(listener);
				// 再由地址解析出经纬度
				JSONObject mJSONObject = serviceList.getJSONObject(count);
				// Each address is geocoded within the city of the static searchMessage, so a
				// search must have set it first.
				mSearch.geocode(new GeoCodeOption().city(
						searchMessage.getCity()).address(
						mJSONObject.optString("serviceAddress")));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 重新排列列表（按位置）
	 */
	protected void sortJsonArrayByDistance(String currentLocation){
		   // Copies the entries to a list, sorts them with JsonComparator, and rebuilds
		   // serviceList in the new order.
		   List<JSONObject> list = new ArrayList<JSONObject>();
		    for(int i=0;i<serviceList.length();i++){
		        list.add(serviceList.optJSONObject(i));
		    }
		    //排序
		    Collections.sort(list, new JsonComparator(currentLocation));
					    serviceList = new JSONArray();
		    for(int i=0;i<list.size();i++){
		        JSONObject tmp = list.get(i);
		        serviceList.put(tmp);
		    }
	}
	
	
	/**
	 * Orders entries by distance from the "lat,lng" string given to it, nearest first.
	 */
	protected class JsonComparator implements Comparator<JSONObject>{
		String currentLocation;
		public JsonComparator(String location ){
			currentLocation = location;
		}

		@Override
		public int compare(JSONObject first, JSONObject second) {
			double latitude1=0, longitude1=0;
			double latitude2=0, longitude2=0;
			
			// A missing or empty coordinate stays 0. An entry with latitude or longitude of 0
			// keeps distance 0, so it sorts ahead of every located entry.
			if (first.optString("latitude") != null && !"".equals(first.optString("latitude"))) {
				latitude1 = Double.parseDouble(first.optString("latitude"));
			}
			if (first.optString("longitude") != null && !"".equals(first.optString("longitude"))) {
				longitude1 = Double.parseDouble(first.optString("longitude"));
			}
			if (second.optString("latitude") != null && !"".equals(second.optString("latitude"))) {
				latitude2 = Double.parseDouble(second.optString("latitude"));
			}
			if (second.optString("longitude") != null && !"".equals(second.optString("longitude"))) {
				longitude2 = Double.parseDouble(second.optString("longitude"));
			}

			double dismeters1 = 0;
			double dismeters2 = 0;
			
			// With an empty current location the distance is -1, scaled below to -1000, so located
			// entries sort first in that case too.
			if (latitude1 !=0 && longitude1 !=0) {
				dismeters1= "".equalsIgnoreCase(currentLocation) ? -1 : DistanceUtil
						.getDistance(new LatLng(Double.parseDouble(currentLocation.split(",")[0]),
								Double.parseDouble(currentLocation.split(",")[1])),
								new LatLng(latitude1, longitude1));//计算距当前位置距离
				
				dismeters1 *=1000;
			}
			
			if (latitude2 !=0 && longitude2 !=0) {
				dismeters2= "".equalsIgnoreCase(currentLocation) ? -1 : DistanceUtil
						.getDistance(new LatLng(Double.parseDouble(currentLocation.split(",")[0]),
								Double.parseDouble(currentLocation.split(",")[1])),
								new LatLng(latitude2, longitude2));//计算距当前位置距离
				dismeters2 *=1000;
			}
			// Compares the scaled distances directly; equal values return 0 and keep their order,
			// since Collections.sort is stable.
			if (dismeters1 <dismeters2) {
				return -1;
			} 
			if (dismeters1 > dismeters2) {
				return 1;
			}
			return 0;
		}
	
	}
	
}
