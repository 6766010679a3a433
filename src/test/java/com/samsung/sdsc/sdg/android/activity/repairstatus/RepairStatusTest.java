package com.samsung.sdsc.sdg.android.activity.repairstatus;

import static com.samsung.sdsc.sdg.android.AppHarness.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.servicecenter.ServiceResultListActivity;


import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RepairStatusTest {
    private static final String SKIP = "RepairStatusInternalSkip";

    /** Main menu, then the repair-status search screen. */
    private static Activity searchScreen() throws Exception {
        Activity main = AppHarness.startToMainMenu();
        AppHarness.exec(main, R.id.cordovaview, "FromMainMenuToSubMenu", "repairstatussearch", "[]");
        Activity search = AppHarness.follow(main);
        assertEquals(RepairStatusSearchActivity.class, search.getClass());
        return search;
    }

    /** The search screen's query, then the result screen it opens. */
    private static Activity query(Activity search, String args) throws Exception {
        AppHarness.exec(search, R.id.cordovaview_sub, SKIP, "repairstatusresult", args);
        Activity result = AppHarness.follow(search);
        assertEquals(RepairStatusResultActivity.class, result.getClass());
        return result;
    }

    /** Waits out the plugin's 1.2 s guard between two actions on one screen. */
    private static void later() throws InterruptedException {
        Thread.sleep(1250);
    }

    /** Runs the looper until a hint dialog is up, and returns its text. */
    private static String awaitHint() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView hint = dialog == null ? null : (TextView) dialog.findViewById(R.id.popupWindowHintContent);
            if (hint != null && dialog.isShowing()) {
                return hint.getText().toString();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no hint shown");
    }

    @Test
    public void byNumberOrByNameAndPhoneTheResultPageGetsProductCentreAndStatus() throws Exception {
        Activity result = query(searchScreen(), "[\"2\",\"4150612345\"]");
        assertTrue(page(result, R.id.cordovaview).endsWith("sub_pages/3_1_2_repair_status_result.html"));
        assertTrue(AppHarness.exec(result, R.id.cordovaview, SKIP, "getrepairsearch", "[]").contains(
                "[\"手机\",\"北京朝阳服务中心\",\"您的申请已受理，工程师会尽快和您联系\",\"ASC1101\",\"AC201506120001\",\"4150612345\",\"display\"]"));

        // 重新查询 on the result page opens the search page again; this time by name and phone
        later();
        AppHarness.exec(result, R.id.cordovaview, SKIP, "repairstatussearch", "[]");
        Activity search = AppHarness.follow(result);
        assertEquals(RepairStatusSearchActivity.class, search.getClass());
        result = query(search, "[\"1\",\"王芳\",\"13712345678\"]");
        assertTrue(AppHarness.exec(result, R.id.cordovaview, SKIP, "getrepairsearch", "[]").contains(
                "[\"洗衣机\",\"上海浦东服务中心\",\"您的申请已取消 \",\"ASC3102\",\"AC201506010007\",\"4150601190\",\"hidden\"]"));
    }

    @Test
    public void anUnknownRepairOrNoNetworkShowsTheirHints() throws Exception {
        Activity search = searchScreen();
        AppHarness.exec(search, R.id.cordovaview_sub, SKIP, "repairstatusresult", "[\"1\",\"张伟\",\"13900000000\"]");
        assertEquals("很抱歉！未查询到您输入的维修信息，请重新输入查询条件 ，谢谢！", awaitHint());

        ConnectivityManager connectivity = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        later();
        AppHarness.exec(search, R.id.cordovaview_sub, SKIP, "repairstatusresult", "[\"2\",\"4150612345\"]");
        assertEquals("您当前没有可用的网络环境,请检查网络,重新连接！", awaitHint());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void urgeOnceADayThenTheCentreOpensInTheServiceCentreList() throws Exception {
        Activity result = query(searchScreen(), "[\"2\",\"4150608812\"]");
        AppHarness.exec(result, R.id.cordovaview, SKIP, "urge", "[\"4150608812\",\"ASC3101\"]");
        Activity urged = AppHarness.follow(result);
        assertEquals(UrgeResultActivity.class, urged.getClass());
        assertTrue(page(urged, R.id.shopping_page_cordovaview).endsWith("sub_pages/3_2_2_urge_result.html"));

        // 查看服务中心 on the urge page: the centre of the urged repair, as the server sends it
        AppHarness.exec(urged, R.id.shopping_page_cordovaview, SKIP, "repaircenterinfo", "[]");
        assertCentreList(AppHarness.awaitStarted(urged, 15000), "上海徐汇服务中心");

        // a second urge the same day
        later();
        AppHarness.exec(result, R.id.cordovaview, SKIP, "urge", "[\"4150608812\",\"ASC3101\"]");
        assertEquals("您今天已经进行过催促，请明天再来吧亲！", awaitHint());

        // a number the server does not know: the failure page
        later();
        AppHarness.exec(result, R.id.cordovaview, SKIP, "urge", "[\"0000000000\",\"ASC3101\"]");
        urged = AppHarness.follow(result);
        assertTrue(page(urged, R.id.shopping_page_cordovaview).endsWith("sub_pages/3_2_2_urge_result_02.html"));

        // 查看服务中心 on the result page
        later();
        AppHarness.exec(result, R.id.cordovaview, SKIP, "searchServicecenter", "[\"ASC3101\"]");
        assertCentreList(AppHarness.awaitStarted(result, 15000), "上海徐汇服务中心");
    }

    private static void assertCentreList(Intent list, String centre) throws Exception {
        assertEquals(ServiceResultListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("file:///android_asset/www/sub_pages/1-2_service_center_list.html", list.getStringExtra("url"));
        JSONObject json = new JSONObject(list.getStringExtra("jsonmessage"));
        assertEquals("0", json.getString("resultCode"));
        assertEquals(centre, json.getJSONArray("serviceList").getJSONObject(0).getString("serviceName"));
    }
}
