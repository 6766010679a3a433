package com.samsung.sdsc.sdg.android.activity.repairprice;

import static com.samsung.sdsc.sdg.android.AppHarness.page;
import static org.junit.Assert.assertEquals;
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
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.LoadingActivity;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceCenterActivity;
import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RepairPriceTest {
    private static final String PAGES = "file:///android_asset/www/sub_pages/";
    private static final String RP = "RepairPricePlugin";
    private static final String LOGS = "ArtificialCostSearchPlugin";
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void priceMenuOpensItsPagesOncePerDebounce() throws Exception {
        Activity menu = priceMenu(AppHarness.startToMainMenu());
        assertEquals(PAGES + "2_repair_price_search.html", page(menu, R.id.sub_CordovaWebView));

        AppHarness.exec(menu, R.id.sub_CordovaWebView, RP, "partscostsearch", "[]");
        AppHarness.exec(menu, R.id.sub_CordovaWebView, RP, "repairtimesearch", "[]");
        Intent parts = shadowOf(menu).getNextStartedActivity();
        assertEquals(PartsCostSearchActivity.class.getName(), parts.getComponent().getClassName());
        assertEquals(PAGES + "2-3-1_parts_cost_search.html", parts.getStringExtra("url"));
        assertNull(shadowOf(menu).getNextStartedActivity());

        Thread.sleep(1200);
        AppHarness.exec(menu, R.id.sub_CordovaWebView, RP, "repairtimesearch", "[]");
        assertEquals(RepairTimeSearchActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void labourVisitAndInstallationFeeTablesShowAndLogTheirPages() throws Exception {
        Activity menu = priceMenu(AppHarness.startToMainMenu());
        Activity labour = open(menu, R.id.sub_CordovaWebView, RP, "artificialcostsearch");
        assertTable(labour, R.id.webview_sub, "2_1_artificial_cost_search.html");
        AppHarness.exec(labour, R.id.webview_sub, LOGS, "artificial", "[]");
        assertEquals(1, pageLogs("ST009"));

        Thread.sleep(1200);
        Activity visitCost = open(menu, R.id.sub_CordovaWebView, RP, "visitcostsearch");
        assertEquals(PAGES + "2_2_1_visit_cost_search.html", page(visitCost, R.id.cordovaview_sub));
        Activity visitList = open(visitCost, R.id.cordovaview_sub, RP, "visitlist");
        assertTable(visitList, R.id.cordovaview_sub, "2_5_visit_list.html");
        AppHarness.exec(visitList, R.id.cordovaview_sub, LOGS, "visitlist", "[]");
        assertEquals(1, pageLogs("ST011"));

        Thread.sleep(1200);
        Activity install = open(visitCost, R.id.cordovaview_sub, RP, "settingCostlist");
        assertTable(install, R.id.sub_CordovaWebView, "2_6_settingCost_list.html");
    }

    @Test
    public void visitCostOpensTheServiceCentreSearchOrAsksToTurnOnLocation() throws Exception {
        Activity visitCost = open(priceMenu(AppHarness.startToMainMenu()), R.id.sub_CordovaWebView, RP, "visitcostsearch");
        AppHarness.exec(visitCost, R.id.cordovaview_sub, RP, "serviceseach", "[]");
        Intent search = shadowOf(visitCost).getNextStartedActivity();
        assertEquals(ServiceCenterActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(PAGES + "1-1_service_center_search.html", search.getStringExtra("url"));

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Thread.sleep(1200);
        AppHarness.exec(visitCost, R.id.cordovaview_sub, RP, "serviceseach", "[]");
        assertNull(shadowOf(visitCost).getNextStartedActivity());
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.popupWindowContent).startsWith("定位服务未开启"));
    }

    @Test
    public void partsPriceFromPickedGroupPartAndSeriesOrTypedModel() throws Exception {
        Activity parts = partsPage();
        assertTrue(AppHarness.exec(parts, R.id.cordovaview_sub, RP, "productgroup", "[]").contains("[\"手机\",\"平板电脑\"]"));
        AppHarness.exec(parts, R.id.cordovaview_sub, RP, "selectdproductgroup", "[]");
        assertEquals("javascript:setProductGroup('0','手机')", pick(parts, R.id.listview_select, 0));
        assertTrue(AppHarness.exec(parts, R.id.cordovaview_sub, RP, "products", "[\"0\"]")
                .contains("[\"屏幕\",\"主板\",\"电池\",\"后壳\"]"));
        Thread.sleep(1200);
        AppHarness.exec(parts, R.id.cordovaview_sub, RP, "selectproducts", "[]");
        assertEquals("javascript:setProducts('0','屏幕')", pick(parts, R.id.listview_select, 0));

        // a series opens its model list; the model picked is priced
        Thread.sleep(1200);
        AppHarness.exec(parts, R.id.cordovaview_sub, RP, "partscostsearchresultshow", "[\"屏幕\",\"S6\"]");
        pick(parts, R.id.listview_select, 0);
        String shown = awaitJs(parts, "'SM-G9200')");
        assertTrue(shown, shown.startsWith("javascript:showSearchResult(") && shown.contains("<td>屏幕</td><td>1280 RMB </td>"));

        // a typed model without its dash is normalised
        Thread.sleep(1200);
        AppHarness.exec(parts, R.id.cordovaview_sub, RP, "partscostsearchresultshow", "[\"电池\",\"SMN9100\"]");
        assertTrue(awaitJs(parts, "'SM-N9100')").contains("<td>160 RMB </td>"));
    }

    @Test
    public void unknownOrShortModelGetsTheNoPriceHint() throws Exception {
        Activity parts = partsPage();
        AppHarness.exec(parts, R.id.cordovaview_sub, RP, "partscostsearchresultshow", "[\"屏幕\",\"SM-X9999\"]");
        Dialog unknown = awaitHint(null);
        assertEquals("未查询到您所输入的型号价格，请重新输入！", text(unknown, R.id.popupWindowHintContent));

        Thread.sleep(1200);
        AppHarness.exec(parts, R.id.cordovaview_sub, RP, "partscostsearchresultshow", "[\"屏幕\",\"S7\"]");
        assertEquals("未查询到您所输入的型号价格，请重新输入！", text(awaitHint(unknown), R.id.popupWindowHintContent));
    }

    @Test
    public void partsPriceWithoutNetworkSaysSo() throws Exception {
        Activity parts = partsPage();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppHarness.exec(parts, R.id.cordovaview_sub, RP, "partscostsearchresultshow", "[\"屏幕\",\"SM-G9200\"]");
        assertEquals("没有可用的网络，请检查网络连接，谢谢！", text(ShadowDialog.getLatestDialog(), R.id.popupWindowHintContent));
    }

    @Test
    public void modelHelpOpensOnThePartsGroupAndShowsItsPictures() throws Exception {
        Activity parts = partsPage();
        AppHarness.exec(parts, R.id.cordovaview_sub, RP, "productgroup", "[]");
        Activity help = open(parts, R.id.cordovaview_sub, RP, "producttypesearch");
        assertEquals(PAGES + "2-3-2_product_type_search.html", page(help, R.id.cordovaview_sub));
        assertTrue(AppHarness.exec(help, R.id.cordovaview_sub, RP, "producttype_1", "[]")
                .contains("[\"手机\",\"平板电脑\",\"电视\"]"));

        // the page opens on the group picked on the parts page (手机)
        shadowOf(Looper.getMainLooper()).idle();
        AppHarness.exec(help, R.id.cordovaview_sub, RP, "initialization_product", "[]");
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("javascript:setProductGroup('0','手机')", page(help, R.id.cordovaview_sub));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("javascript:setProducts('0','智能手机')", page(help, R.id.cordovaview_sub));
        AppHarness.exec(help, R.id.cordovaview_sub, RP, "selectdproductgrouptype1", "[]");
        assertEquals("javascript:setProductGroup('1','平板电脑')", pick(help, R.id.select_list, 1));

        String html = AppHarness.exec(help, R.id.cordovaview_sub, RP, "productypeimage", "[\"智能手机\"]");
        assertTrue(html, html.contains("<img src=../images/productTypeimage/hhp_settings.png"));
        app.getAssets().open("www/images/productTypeimage/hhp_settings.png").close();
    }

    @Test
    public void repairTimesOpenProductAndPartsTablesThatLogTheirPages() throws Exception {
        Activity times = open(priceMenu(AppHarness.startToMainMenu()), R.id.sub_CordovaWebView, RP, "repairtimesearch");
        assertEquals(PAGES + "2_4_repair_time_search.html", page(times, R.id.sub_CordovaWebView));
        Activity product = open(times, R.id.sub_CordovaWebView, RP, "productrepair");
        assertTable(product, R.id.webview_sub, "2_4_1_repair_info.html");
        AppHarness.exec(product, R.id.webview_sub, LOGS, "repairinfo", "[]");
        assertEquals(1, pageLogs("ST016"));

        Thread.sleep(1200);
        Activity partsTimes = open(times, R.id.sub_CordovaWebView, RP, "partsrepair");
        assertTable(partsTimes, R.id.webview_sub, "2_4_2_parts_info.html");
        AppHarness.exec(partsTimes, R.id.webview_sub, LOGS, "partsinfo", "[]");
        assertEquals(1, pageLogs("ST017"));
    }

    @Test
    public void inACallEachScreenPlaysItsVoicePrompt() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AppHarness.backend();
        Intent start = new Intent(app, LoadingActivity.class).putExtra("call", "CALL");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, start).setup().get();
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class,
                AppHarness.awaitStarted(loading, 15000)).setup().get();

        Activity menu = priceMenu(main);
        assertEquals("voice_repairpricesearch", played(players));
        open(menu, R.id.sub_CordovaWebView, RP, "artificialcostsearch");
        assertEquals("b_2_1", played(players));
        Thread.sleep(1200);
        Activity times = open(menu, R.id.sub_CordovaWebView, RP, "repairtimesearch");
        assertEquals("voice_repairtimesearch", played(players));
        open(times, R.id.sub_CordovaWebView, RP, "productrepair");
        assertEquals("b_6_1_1", played(players));
        Thread.sleep(1200);
        open(times, R.id.sub_CordovaWebView, RP, "partsrepair");
        assertEquals("b_6_2_1", played(players));
    }

    private Activity priceMenu(MainMenuActivity main) throws Exception {
        AppHarness.exec(main, R.id.cordovaview, "FromMainMenuToSubMenu", "repairpricesearch", "[]");
        return AppHarness.follow(main);
    }

    private Activity partsPage() throws Exception {
        return open(priceMenu(AppHarness.startToMainMenu()), R.id.sub_CordovaWebView, RP, "partscostsearch");
    }

    private static Activity open(Activity from, int webView, String service, String action) throws Exception {
        AppHarness.exec(from, webView, service, action, "[]");
        return AppHarness.follow(from);
    }

    /** The page is loaded and is one of the app's pages holding a table. */
    private void assertTable(Activity activity, int webView, String name) throws Exception {
        assertEquals(PAGES + name, page(activity, webView));
        try (InputStream in = app.getAssets().open("www/sub_pages/" + name); Scanner s = new Scanner(in, "UTF-8")) {
            assertTrue(s.useDelimiter("\\A").next().contains("<table"));
        }
    }

    private int pageLogs(String pageNumber) {
        try (Cursor c = app.getContentResolver().query(SSDataBaseUtil.URI_PAGE, null,
                SSDataBaseUtil.PAGE_NUMBER + "=?", new String[] { pageNumber }, null)) {
            return c.getCount();
        }
    }

    /** Taps a row of the picker now showing; returns the javascript call the page receives. */
    private static String pick(Activity activity, int listId, int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return page(activity, R.id.cordovaview_sub);
    }

    private static String awaitJs(Activity activity, String ending) throws InterruptedException {
        String shown = null;
        for (int i = 0; i < 200 && (shown == null || !shown.endsWith(ending)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = page(activity, R.id.cordovaview_sub);
        }
        return shown;
    }

    private static Dialog awaitHint(Dialog before) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != before && d.isShowing() && d.findViewById(R.id.popupWindowHintContent) != null) {
                return d;
            }
        }
        throw new AssertionError("no hint shown");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The raw prompt of the last player created, once it has started. */
    private String played(List<ShadowMediaPlayer> players) {
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        return app.getResources().getResourceEntryName(last.getSourceResId());
    }
}
