/*
 * Shows a map route from the user's position to a service provider, with the route's steps listed
 * in a sliding drawer. onCreate reads the provider bean and province from the intent and geocodes
 * the provider address. It then calls initialiseLatLng, which either plans a driving route from a
 * stored position or starts a location request. The location listener stores the fix and calls
 * initialiseLatLng again. Route results reach RoutePlanResultListener, which calls the analyze
 * methods to refill stepData. RouteTypeClickListener replans in other modes from the same two
 * points.
 */
package com.samsung.sdsc.sdg.android.activity.servicecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.javabeen.CompanyMessageBeen;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class ServiceMapActivity extends Activity implements CordovaInterface{
	/**
	 * Returned to callers through getThreadPool as part of the Cordova interface.
	 */
	private final ExecutorService threadPool = Executors
			.newCachedThreadPool();
	/**
	 * Passed with Page_startTime to the page log written in onDestroy.
	 */
	private String statusPage = "ST004";
	private String URL;
	private String Page_startTime;
	private GeoCoder _search;
	private Button button_back_sub, button_menu_sub, button_menusetting_sub;// 最上层标题的按钮
	Button button_transitroute = null;
	Button button_drivingroute = null;
	Button button_walkingroute = null;
	private MapView mMapView = null;// 地图控件
	BaiduMap baiduMap = null;// 地图
	RoutePlanSearch mSearch = null;// 导航类
	private Button button_info = null;// 服务信息
	private SlidingDrawer slidingDrawer = null;
	private ListView listView = null;
	/**
	 * The same list instance is handed to planAdapter in onCreate. The analyze methods clear it
	 * and refill it in place, so notifyDataSetChanged shows the new steps; assigning a new list
	 * would leave the adapter showing the old one.
	 */
	List stepData = new ArrayList<String>();
	RoutePlanAdapter planAdapter = null;
	Context mCon;
	CompanyMessageBeen messageBeen;
	/**
	 * Start point of the route. It stays null until initialiseLatLng finds a stored position.
	 */
	LatLng latLngst = null;
	/**
	 * End point of the route, set by the geocoder or by initialiseLatLng from the bean's
	 * coordinates.
	 */
	LatLng latLngen = null;
	/**
	 * Used only by transit search, which needs a city. It is replaced by the stored city: the one
	 * picked on the search page, else the city of the last location fix.
	 */
	String transitCityName = "北京市";
	/**
	 * @description 定义百度地图坐标点类，用于标记客户当前的位置
	 */
	public LocationClient mLocationClient = null;
	/**
	 * Saves each fix to preferences and replans; see MyLocationListener.
	 */
	public BDLocationListener myListener = new MyLocationListener();
	
	/**
	 * @description 介绍最上层标题的按钮的监听事件
	 */
	private View.OnClickListener buttonClickListener = new TopBarClickListener(this);

	/**
	 * @description 介绍路线规划的监听事件
	 */
	private OnGetRoutePlanResultListener routePlanResultListener = new RoutePlanResultListener(
			this);

	/**
	 * @Description 介绍设置territype的按钮动态
	 */
	private View.OnClickListener buttonOnClickListener = new RouteTypeClickListener(
			this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	/**
	 * @Description 获取平台的activity
	 */
	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * @Description 获取公司的信息的时候，已经保存到javabeen ，直接返回
	 */
	public CompanyMessageBeen getCompanyMessage() {
		System.out.println("+==getCompanyMessage=============");
		// messageBeen comes from the intent extras read in onCreate.
		System.out.println(messageBeen.toString());
		return messageBeen;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * @description 初始化经纬度：已保存当前位置时按驾车方式规划路线，否则开始定位
	 */
	public void initialiseLatLng() {
		// This is the same preferences file that MyLocationListener writes after a fix.
		SharedPreferences preferences = getSharedPreferences(
				"locationmessage", MODE_PRIVATE);
		String longitude = preferences.getString("longitude","");
		String latitude = preferences.getString("latitude", "");
		// A non-empty stored longitude means an earlier fix was saved, so a route can be planned
		// right away.
		if (longitude != null && !longitude.equals("")) {
			this.transitCityName = preferences.getString("city", "北京市");
			// The bean's coordinates are cut to six decimals, and they replace any end point the
			// geocoder set.
			String endLongitude = intercept(messageBeen.getLongitude(), 6);
			String endLatitude = intercept(messageBeen.getLatitude(), 6);
			latLngst = new LatLng(Double.valueOf(latitude.trim()),Double.valueOf(longitude.trim()));
			latLngen = new LatLng(Double.valueOf(endLatitude.trim()),Double.valueOf(endLongitude.trim()));
			System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			System.out.println(longitude + "," + latitude + "," + endLongitude
					+ "," + endLatitude);
			PlanNode stNode = PlanNode.withLocation(latLngst);
			PlanNode enNode = PlanNode.withLocation(latLngen);
			button_transitroute
					.setTextColor(Color.BLACK);
			button_walkingroute
					.setTextColor(Color.BLACK);
			button_drivingroute
					.setTextColor(Color.parseColor("#3f81d0"));
			// Driving is the default mode, matching the button highlighted just above.
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
					.to(enNode));
		} else {
			// With no stored position, location is started; MyLocationListener saves the fix and
			// calls this method again, which then takes the branch above.
			InitLocation();
		}
	}

	/**
	 * @description 截取到小数点后指定位数
	 * @param words
	 * @param n
	 * @return String
	 */
	public String intercept(String words, int n) {
		// The string is truncated, not rounded, keeping n digits after the dot. Example:
		// "116.4073959" with n = 6 gives index 3, and 9 < 11, so substring(0, 10) returns
		// "116.407395". A string with no dot, or with n or fewer decimals (such as "116.40"), is
		// returned unchanged.
		int index = words.indexOf(".");
		if (index == -1 || (index + n) >= words.length()) {
			return words;
		} else {
			return words.substring(0, (index + n) + 1);
		}
	}

	/**
	 * @description 执行oncreate函数的时候，需要设置内容显示
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialized before setContentView inflates the MapView in the layout.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.servicemap_info_activity);
		mCon = ServiceMapActivity.this;
		System.out.println("ResultListActivity");
		mMapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mMapView.getMap();
		// Hides the map's built-in zoom controls by scanning the MapView's child views.
		int count = mMapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}
		String province = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			URL = bundle.getString("url");
			messageBeen = (CompanyMessageBeen) bundle
					.getSerializable("CompanyMessageBeen");
			// If the bundle has no "province" entry this is null, and the else branch at the end
			// skips geocoding.
			province = bundle.getString("province");
		}
		
		button_back_sub = (Button) findViewById(R.id.btn_back_new_2);
		button_menu_sub = (Button) findViewById(R.id.btn_menu_new_2);
		button_menusetting_sub = (Button) findViewById(R.id.setting_2);
		button_back_sub.setOnClickListener(buttonClickListener);
		button_menu_sub.setOnClickListener(buttonClickListener);
		button_menusetting_sub.setOnClickListener(buttonClickListener);
		
		button_transitroute = (Button) findViewById(R.id.button_transitroute);
		button_drivingroute = (Button) findViewById(R.id.button_drivingroute);
		button_walkingroute = (Button) findViewById(R.id.button_walkingroute);
		button_info = (Button) findViewById(R.id.button_info);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
		listView = (ListView) findViewById(R.id.content);
		button_transitroute.setOnClickListener(buttonOnClickListener);
		button_drivingroute.setOnClickListener(buttonOnClickListener);
		button_walkingroute.setOnClickListener(buttonOnClickListener);
		// The search and its result listener are set up before any path below can start a search.
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(routePlanResultListener);
		// The adapter shares stepData, so the analyze methods refresh the list by changing that
		// list in place.
		planAdapter = new RoutePlanAdapter(ServiceMapActivity.this, stepData);
		listView.setAdapter(planAdapter);		
		Page_startTime = DatetimeUtil.getCurrentDateTime();
		// The client is only created and registered here; InitLocation starts it when no position
		// is stored.
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		_search = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() { // 用于通过服务商地址查找location
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// If geocoding fails, the route falls back to the bean's coordinates through
				// initialiseLatLng.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					initialiseLatLng();
					return;
				}
				latLngen = result.getLocation();
				PlanNode enNode = PlanNode.withLocation(latLngen);
				button_transitroute.setTextColor(Color.BLACK);
				button_walkingroute
						.setTextColor(Color.BLACK);
				button_drivingroute
						.setTextColor(Color.parseColor("#3f81d0"));
				// When a position is stored, this sets latLngst, replaces latLngen with the bean's
				// coordinates and starts its own driving search. Otherwise it starts location and
				// latLngst stays null.
				initialiseLatLng();
				// latLngst is null only when no position has been stored yet; the location
				// listener then plans the route after the first fix.
				if (latLngst != null) {
					mSearch.drivingSearch((new DrivingRoutePlanOption()).from(
							PlanNode.withLocation(latLngst)).to(enNode));
				}
				// Centers the map on the geocoded provider location.
				MapStatus mapStatus = new MapStatus.Builder().target(latLngen)
						.build();
				baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));						
			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			}
		};
		_search.setOnGetGeoCodeResultListener(listener);

		if (province != null) {			
			// The provider address is looked up within the province passed by the caller.
			_search.geocode(new GeoCodeOption().city(province).address(
					messageBeen.getServiceAddress()));
		} else {
			initialiseLatLng();
		}

	}

	/**
	 * @description 定义百度地图导航寻找路径的时候， 关闭和停止的动作
	 */
	@Override
	protected void onDestroy() {
		// Logs the visit with the start time from onCreate, then releases the location client, the
		// two searches and the map before super.
		new SavePageLogData().savePageLogDB(mCon, Page_startTime,statusPage);
		mLocationClient.stop();
		_search.destroy();
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	protected void onPause() {
		// The Baidu MapView must be given the activity's pause and resume calls.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		new Judge_Foreground_App(this).flagonResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		UpdateRunningLogData.updataRunningLog(mCon);
		super.onStop();
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent,
			int requestCode) {
		// The plugin argument is not kept, since setActivityResultCallback does nothing.
		super.startActivityForResult(intent, requestCode);

	}

	/**
	 * 分析公交
	 * 
	 * @param routeLine
	 */
	final void analyzeTransitRoute(TransitRouteLine routeLine) {
		// Rebuilds the list as one summary row plus one row per step, then refreshes the adapter.
		// Example header: 12345 m and 4000 s become "全程距离约：12.3公里，全程时间约：1小时6分钟".
		stepData.clear();
		System.out.println(routeLine.getDistance() + ","
				+ routeLine.getDuration());
		stepData.add("全程距离约："
				+ scalerDistance(routeLine.getDistance())
				+ "，全程时间约："
				+ scalerduration(routeLine.getDuration()));
		System.out.println("#########################");
		for (TransitStep transitStep : routeLine.getAllStep()) {
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$");
			// The StringBuffer only builds a console trace; the user sees only the row added at
			// the end of the loop body.
			StringBuffer sb = new StringBuffer();
			sb.append("transitStep.getDistance()="
					+ transitStep.getDistance()).append(",");
			sb
					.append("transitStep.getDuration()="
							+ transitStep.getDuration()).append(",");
			sb.append(
					"transitStep.getInstructions()="
							+ transitStep.getInstructions()).append(",");
			sb.append(
					"transitStep.getRouteNode()="
							+ transitStep.getEntrace().getTitle()).append(",");
			sb.append("transitStep.getRouteNode()=" + transitStep.getExit())
					.append(",");
			System.out.println(sb.toString());
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$");
			stepData.add(transitStep.getInstructions() + "距离"
					+ scalerDistance(transitStep.getDistance())
					+ ",时间大约为"
					+ scalerduration(transitStep.getDuration()) + "。");
		}
		// This must follow the edits, because the adapter reads stepData directly.
		planAdapter.notifyDataSetChanged();
	}

	/**
	 * 分析自驾
	 * 
	 * @param routeLine
	 */
	final void analyzeDrivingRoute(DrivingRouteLine routeLine) {
		// Same steps as analyzeTransitRoute, applied to the driving steps; the loop variable name
		// is reused from that method.
		stepData.clear();
		System.out.println(routeLine.getDistance() + ","
				+ routeLine.getDuration());
		stepData.add("全程距离约："
				+ scalerDistance(routeLine.getDistance())
				+ "，全程时间约："
				+ scalerduration(routeLine.getDuration()));
		for (DrivingStep transitStep : routeLine.getAllStep()) {
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			StringBuffer sb = new StringBuffer();
			sb.append("transitStep.getDistance()="
					+ transitStep.getDistance()).append(",");
			sb
					.append("transitStep.getDuration()="
							+ transitStep.getDuration()).append(",");
			sb.append(
					"transitStep.getInstructions()="
							+ transitStep.getInstructions()).append(",");
			sb.append(
					"transitStep.getRouteNode()="
							+ transitStep.getEntrace().getTitle()).append(",");
			sb.append("transitStep.getRouteNode()=" + transitStep.getExit())
					.append(",");
			System.out.println(sb.toString());
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			stepData.add(transitStep.getInstructions() + "距离"
					+ scalerDistance(transitStep.getDistance())
					+ ",时间大约为"
					+ scalerduration(transitStep.getDuration()) + "。");
		}
		planAdapter.notifyDataSetChanged();
	}

	/**
	 * @Description 分析步行路径
	 * @param routeLine
	 */
	final void analyzeWalkingRoute(WalkingRouteLine routeLine) {
		// Same steps as analyzeTransitRoute, applied to the walking steps.
		stepData.clear();
		System.out.println(routeLine.getDistance() + ","
				+ routeLine.getDuration());
		stepData.add("全程距离约："
				+ scalerDistance(routeLine.getDistance())
				+ "，全程时间约："
				+ scalerduration(routeLine.getDuration()));
		for (WalkingStep transitStep : routeLine.getAllStep()) {
			System.out.println("%%%%%%%%%%%%%%%%%%%%%%%");
			StringBuffer sb = new StringBuffer();
			sb.append("transitStep.getDistance()="
					+ transitStep.getDistance()).append(",");
			sb
					.append("transitStep.getDuration()="
							+ transitStep.getDuration()).append(",");
			sb.append("transitStep.getDistance()="
					+ transitStep.getDistance()).append(",");
			sb.append(
					"transitStep.getInstructions()="
							+ transitStep.getInstructions()).append(",");
			sb.append(
					"transitStep.getRouteNode()="
							+ transitStep.getEntrace().getTitle()).append(",");
			sb.append("transitStep.getRouteNode()=" + transitStep.getExit())
					.append(",");
			System.out.println(sb.toString());
			System.out.println("%%%%%%%%%%%%%%%%%%%%%%%");
			stepData.add(transitStep.getInstructions() + "距离"
					+ scalerDistance(transitStep.getDistance())
					+ ",时间大约为"
					+ scalerduration(transitStep.getDuration()) + "。");
		}
		planAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 
	 * @Function InitLocation
	 * @Description 只要需要获得定位信息就都需要进行设置模式
	 */
	public void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		// The client repeats fixes every second while started; the listener stops it after the
		// first fix, which stores the position and plans the route.
		option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
		option.setLocationMode(LocationMode.Hight_Accuracy);
		// Address data is requested so that the fix carries a city, which MyLocationListener may
		// store.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		// Starting is asynchronous: fixes arrive at myListener, which was registered in onCreate.
		mLocationClient.start();		
	}

	/**
	 * @description 定位回调，保存当前位置后重新规划路线
	 */
	public class MyLocationListener implements BDLocationListener {
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored and the client keeps running, so the next scheduled fix is
			// tried.
			if (location == null) {
				return;
			}
			SharedPreferences preferences = getSharedPreferences(
					"locationmessage", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("longitude", String.valueOf(location
					.getLongitude()));
			editor.putString("latitude", String.valueOf(location.getLatitude()));
			// "city" also holds the city picked on the search page, which that page reads back, so the
			// fix's city goes there only when none is stored. A null city removes the key.
			if ("".equals(preferences.getString("city", ""))) {
				editor.putString("city", location.getCity());
			}
			// commit writes the values before the call below, which reads the same preferences and
			// must see the new longitude.
			editor.commit();
			// Stopping after the first usable fix makes the location request one-shot.
			mLocationClient.stop();
			// The longitude is now stored, so initialiseLatLng plans a driving route instead of
			// starting location again.
			initialiseLatLng();
		}

	}

	public String scalerDistance(int distance) {
		String distanceString;
		// Integer division drops the tens and units before rint, so the kilometre value is
		// truncated to one decimal. For example, 12345 gives 123, then 12.3公里, and 1999 gives
		// 1.9公里. Values below 1000, including zero and negatives, are shown in metres, such as
		// "999米".
		if (distance >= 1000) {
			double km = Math.rint(distance / 100) / 10;
			distanceString = km + "公里";
		} else {
			distanceString = distance + "米";
		}
		return distanceString;
	}

	public String scalerduration(int duration) {
		String durationString;
		Long totalSeconds = Long.valueOf(duration);
		long hour;
		long minutes;
		long seconds;
		// Seconds left over are dropped in the upper two cases. For example, 3725 gives hour 1 and
		// minutes 62 − 60 = 2, so "1小时2分钟"; 125 gives "2分钟"; 45 gives "45秒".
		if (totalSeconds >= 3600) {
			hour = duration / 3600;
			minutes = totalSeconds / 60 - hour * 60;
			durationString = hour + "小时" + minutes + "分钟";
		} else if (totalSeconds >= 60) {
			minutes = duration / 60;
			durationString = minutes + "分钟";
		} else {
			seconds = totalSeconds;
			durationString = seconds + "秒";
		}
		return durationString;
	}

}
