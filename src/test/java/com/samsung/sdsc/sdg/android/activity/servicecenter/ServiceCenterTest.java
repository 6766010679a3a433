package com.samsung.sdsc.sdg.android.activity.servicecenter;

import static com.samsung.sdsc.sdg.android.AppHarness.exec;
import static com.samsung.sdsc.sdg.android.AppHarness.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;

import java.time.Duration;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceCenterTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void inShanghai() {
		// the device stands near the Pudong centre
		System.setProperty("stub.location", "31.23,121.52,上海市");
	}

	@After
	public void reset() {
		System.clearProperty("stub.location");
	}

	private static String center(ServiceCenterActivity center, String action, String args) {
		return exec(center, R.id.debug_cordovaview_sub, "ServiceCenterInternalSkip", action, args);
	}

	private static ServiceCenterActivity openSearch() throws Exception {
		MainMenuActivity main = AppHarness.startToMainMenu();
		AppHarness.exec(main, R.id.cordovaview, "FromMainMenuToSubMenu", "serviceseach", "[]");
		return (ServiceCenterActivity) AppHarness.follow(main);
	}

	/** Shanghai, Pudong, the given product group, its first product: what the page sends after its choices. */
	private static String searchShanghai(ServiceCenterActivity center, int group) {
		center(center, "provincedata", "[]");
		center(center, "citydata", "[\"1\"]");
		center(center, "districtdata", "[\"0\"]");
		center(center, "productgroup", "[]");
		center(center, "products", "[\"" + group + "\"]");
		return center(center, "servicecenterlist",
				"[\"1\",\"0\",\"1\",\"" + group + "\",\"0\",\"121.52\",\"31.23\"]");
	}

	private static ServiceResultListActivity openResultList() throws Exception {
		ServiceCenterActivity center = openSearch();
		searchShanghai(center, 0);
		ServiceResultListActivity list = (ServiceResultListActivity) AppHarness.follow(center);
		exec(list, R.id.cordovaWebView_sub, "ServiceCenterInternalSkip", "servicecenterlistjson", "[]");
		return list;
	}

	/** Every text a dialog shows. */
	private static String texts(Dialog dialog) {
		StringBuilder out = new StringBuilder();
		collect(dialog.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Runs the looper (and waits for background threads) until the latest dialog shows the text. */
	private static String awaitDialog(String text) throws InterruptedException {
		String shown = "";
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			shown = dialog == null ? "" : texts(dialog);
			if (dialog != null && dialog.isShowing() && shown.contains(text)) {
				return shown;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog shows \"" + text + "\", latest shows " + shown);
	}

	private static void pick(Dialog picker, int position) {
		ListView list = (ListView) picker.findViewById(R.id.dialoglist);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void searchFromTheMainMenuPicksPlacesAndOpensTheResultList() throws Exception {
		ServiceCenterActivity center = openSearch();
		assertEquals("file:///android_asset/www/sub_pages/1-1_service_center_search.html",
				center.getIntent().getStringExtra("url"));
		assertTrue(center(center, "provincedata", "[]").contains("[\"北京\",\"上海\",\"广东\",\"黑龙江\"]"));

		// the next location fix tells the page where the device is and opens the province picker
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Dialog provinces = ShadowDialog.getLatestDialog();
		assertTrue(provinces.isShowing());
		int shown = ShadowDialog.getShownDialogs().size();
		pick(provinces, 1);
		assertEquals("javascript:setProvinceName(\"上海\")", page(center, R.id.debug_cordovaview_sub));
		// it opens once, not on every fix
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertEquals("javascript:setLocationData(31.23,121.52)", page(center, R.id.debug_cordovaview_sub));

		// the page loads the lists below each choice; the product-group picker gives its choice back
		assertTrue(center(center, "citydata", "[\"1\"]").contains("[\"上海市\"]"));
		assertTrue(center(center, "districtdata", "[\"0\"]").contains("[\"徐汇区\",\"浦东新区\"]"));
		center(center, "productgroup", "[]");
		center(center, "selectdproductgroup", "[]");
		pick(ShadowDialog.getLatestDialog(), 2);
		assertEquals("javascript:setProductGroupName(\"冰箱\")", page(center, R.id.debug_cordovaview_sub));
		assertTrue(center(center, "products", "[\"2\"]").contains("[\"对开门冰箱\"]"));

		center(center, "servicecenterlist", "[\"1\",\"0\",\"1\",\"2\",\"0\",\"121.52\",\"31.23\"]");
		Activity list = AppHarness.follow(center);
		assertTrue(list instanceof ServiceResultListActivity);
		assertEquals("file:///android_asset/www/sub_pages/1-2_service_center_list.html",
				list.getIntent().getStringExtra("url"));
		String json = list.getIntent().getStringExtra("jsonmessage");
		// Shanghai's centres that repair refrigerators, the nearest first
		assertTrue(json, json.indexOf("上海浦东服务中心") >= 0
				&& json.indexOf("上海浦东服务中心") < json.indexOf("上海徐汇服务中心"));
		assertTrue(json, !json.contains("北京"));
	}

	@Test
	public void searchWithoutResultOrNetworkShowsItsHint() throws Exception {
		ServiceCenterActivity center = openSearch();
		center(center, "provincedata", "[]");
		center(center, "citydata", "[\"3\"]");
		center(center, "districtdata", "[\"0\"]");
		center(center, "productgroup", "[]");
		center(center, "products", "[\"0\"]");
		center(center, "servicecenterlist", "[\"3\",\"0\",\"0\",\"0\",\"0\",\"121.52\",\"31.23\"]");
		awaitDialog("没有查询到相应的结果！");

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		searchShanghai(center, 0);
		awaitDialog("没有可用的网络，请检查网络连接，谢谢！");
		assertNull(shadowOf(center).getNextStartedActivity());
	}

	@Test
	public void withLocationOffTheMainMenuShowsTheGpsDialog() throws Exception {
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		MainMenuActivity main = AppHarness.startToMainMenu();
		AppHarness.exec(main, R.id.cordovaview, "FromMainMenuToSubMenu", "serviceseach", "[]");
		awaitDialog("定位服务未开启，请到设置页面开启定位服务");
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void resultListRendersTheCentres() throws Exception {
		ServiceCenterActivity center = openSearch();
		searchShanghai(center, 0);
		ServiceResultListActivity list = (ServiceResultListActivity) AppHarness.follow(center);
		awaitDialog("建议您电话确认相关信息后再前往服务中心。");
		String html = exec(list, R.id.cordovaWebView_sub, "ServiceCenterInternalSkip", "servicecenterlistjson", "[]");
		assertTrue(html, html.contains("上海浦东服务中心") && html.contains("021-58361234")
				&& html.contains("上海市浦东新区张杨路500号时代广场3楼") && html.contains(" km")
				&& html.contains("ASCimgs/ASC3102.jpg") && html.indexOf("上海浦东") < html.indexOf("上海徐汇"));
	}

	@Test
	public void callingACentreLogsTheCallAndDialsOrShowsTheNoNetworkHint() throws Exception {
		ServiceResultListActivity list = openResultList();
		exec(list, R.id.cordovaWebView_sub, "TelandSMSPlugin", "tel", "[\"0\"]");
		Intent dial = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel://021-58361234", dial.getDataString());
		try (Cursor log = app.getContentResolver().query(SSDataBaseUtil.URI_SERVICE, null,
				"service_type='CALL' and service_call_group='9' and service_page_number='ST003'", null, null)) {
			assertEquals(1, log.getCount());
		}

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		Thread.sleep(1300);
		exec(list, R.id.cordovaWebView_sub, "TelandSMSPlugin", "tel", "[\"0\"]");
		awaitDialog("抱歉，您当前的网络无法通话，请确认网络！");
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	private static Dialog smsDialog(ServiceResultListActivity list) throws InterruptedException {
		Thread.sleep(1300);
		exec(list, R.id.cordovaWebView_sub, "TelandSMSPlugin", "sms", "[\"0\"]");
		return ShadowDialog.getLatestDialog();
	}

	private static void send(Dialog sms, String mobile) {
		((EditText) sms.findViewById(R.id.input)).setText(mobile);
		((Button) sms.findViewById(R.id.sendSmsBtn)).performClick();
	}

	@Test
	public void smsOfACentreChecksThePhoneAndShowsEachAnswer() throws Exception {
		ServiceResultListActivity list = openResultList();
		Dialog sms = smsDialog(list);
		send(sms, "12345");
		assertTrue(sms.isShowing());
		assertEquals(View.VISIBLE, sms.findViewById(R.id.text_success).getVisibility());
		assertEquals(0, AppHarness.backend().records("sms").size());

		send(sms, "13912340001");
		awaitDialog("短信发送成功！");
		assertEquals("上海浦东服务中心，上海市浦东新区张杨路500号时代广场3楼，021-58361234。",
				((java.util.Map<?, ?>) AppHarness.backend().records("sms").get(0)).get("smsMessage"));

		send(smsDialog(list), "13912340001");
		awaitDialog("短信发送成功！");
		send(smsDialog(list), "13912340001");
		awaitDialog("短信发送成功！");
		send(smsDialog(list), "13912340001");
		awaitDialog("抱歉！您的手机号码今日已发送3次，请尝试换个手机号码发送，谢谢！");
		assertEquals(3, AppHarness.backend().records("sms").size());
	}

	private static String steps(ServiceMapActivity map) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) map.findViewById(R.id.content);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.append(((TextView) row.findViewById(R.id.step_info)).getText()).append('\n');
		}
		return out.toString();
	}

	@Test
	public void mapPlansDrivingTransitAndWalkingRoutesToTheCentre() throws Exception {
		ServiceResultListActivity list = openResultList();
		exec(list, R.id.cordovaWebView_sub, "ServiceCenterInternalSkip", "servicecentermap", "[\"0\"]");
		ServiceMapActivity map = (ServiceMapActivity) AppHarness.follow(list);
		assertEquals("上海浦东服务中心", map.getCompanyMessage().getServiceName());

		String driving = steps(map);
		assertTrue(driving, driving.startsWith("全程距离约：") && driving.contains("向北驾车868米距离868米")
				&& driving.contains("向东驾车676米"));
		assertEquals(121.527114, map.latLngen.longitude, 1e-6);
		assertEquals(31.23, map.latLngst.latitude, 1e-6);
		assertFalse(ShadowToast.showedToast("抱歉，未找到结果")); // no search before the first location fix

		map.findViewById(R.id.button_transitroute).performClick();
		String transit = steps(map);
		assertTrue(transit, transit.contains("向东乘公交676米距离"));
		map.findViewById(R.id.button_walkingroute).performClick();
		String walking = steps(map);
		assertTrue(walking, walking.contains("向北步行868米距离") && walking.contains("时间大约为"));
		// later location fixes do not plan another route over the chosen one
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(walking, steps(map));
	}
}
