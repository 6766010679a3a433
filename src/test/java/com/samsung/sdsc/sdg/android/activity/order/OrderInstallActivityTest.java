package com.samsung.sdsc.sdg.android.activity.order;

import static com.samsung.sdsc.sdg.android.activity.order.OrderActivityTest.awaitHint;
import static com.samsung.sdsc.sdg.android.activity.order.OrderActivityTest.closeHint;
import static com.samsung.sdsc.sdg.android.activity.order.OrderActivityTest.lastJs;
import static com.samsung.sdsc.sdg.android.activity.order.OrderActivityTest.open;
import static com.samsung.sdsc.sdg.android.activity.order.OrderActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderInstallActivityTest {

    private static String exec(Activity screen, String service, String action, String args) {
        return AppHarness.exec(screen, R.id.cordovaview, service, action, args);
    }

    private static String exec(Activity screen, String action, String args) {
        return exec(screen, "OrderInternalSkip", action, args);
    }

    /** Opens the date picker, sets the day `days` from today and presses its OK button; returns that day. */
    private static Calendar pickDate(Activity screen, int days) {
        exec(screen, "datepicker", "[]");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return day;
    }

    /** The form the page fills in: 广东 广州市 天河区, 空调 柜式空调. */
    private static void fillPlaceAndProduct(Activity screen) {
        exec(screen, "provincedata", "[]");
        exec(screen, "productgroup", "[]");
        exec(screen, "citydata", "[\"2\"]");
        exec(screen, "districtdata", "[\"0\"]");
        exec(screen, "products", "[\"2\"]");
    }

    @Test
    public void installBookingIsPostedAndTheAppointmentNumberShownAndKept() throws Exception {
        Activity screen = open("orderinstall");
        assertTrue(exec(screen, "provincedata", "[]").contains("[\"北京\",\"上海\",\"广东\",\"黑龙江\"]"));
        exec(screen, "selectprovince", "[]");
        pick(R.id.activity_order_select_list, 2);
        assertEquals("javascript:setProvince('2','广东')", lastJs(screen, R.id.cordovaview));
        assertTrue(exec(screen, "citydata", "[\"2\"]").contains("[\"广州市\",\"深圳市\"]"));
        assertTrue(exec(screen, "districtdata", "[\"0\"]").contains("[\"天河区\",\"越秀区\"]"));
        assertTrue(exec(screen, "zipCode", "[\"0\"]").contains("510630"));
        assertTrue(exec(screen, "productgroup", "[]").contains("[\"电视\",\"洗衣机\",\"空调\"]"));
        assertTrue(exec(screen, "products", "[\"2\"]").contains("[\"挂式空调\",\"柜式空调\"]"));

        String date = new SimpleDateFormat("yyyy-MM-dd").format(pickDate(screen, 1).getTime());
        assertEquals("javascript:dataShow('" + date + "')", lastJs(screen, R.id.cordovaview));

        exec(screen, "orderinternalpost", "[\"2\",\"0\",\"0\",\"2\",\"1\",\"张三\",\"020-12345678\",\"13800138000\","
                + "\"AR12\",\"" + date + "\",\"天河路1号\",\"510630\"]");
        String hint = awaitHint();
        List<Object> orders = AppHarness.backend().records("order");
        Map<?, ?> order = (Map<?, ?>) orders.get(orders.size() - 1);
        assertEquals("提交成功！请牢记您的预约号：" + order.get("appointNum"), hint);
        assertEquals("INSTALL", order.get("asReason"));
        assertEquals(date.replace("-", ""), order.get("custReqDate"));
        assertEquals("440000/广州市/天河区/天河路1号/510630/AC/AC02", order.get("provinceCode") + "/" + order.get("city")
                + "/" + order.get("county") + "/" + order.get("addr") + "/" + order.get("postNo") + "/"
                + order.get("prodGroupId") + "/" + order.get("prodId"));

        // the next visit fills the form back in from the cache
        assertTrue(exec(screen, "ReadLocalMessagePlugin", "orderintallinfo", "[]").contains(
                "[\"广东\",\"广州市\",\"天河区\",\"440000\",\"空调\",\"柜式空调\",\"AC\",\"AC02\",\"2\",\"0\",\"0\",\"2\",\"1\","
                        + "\"张三\",\"020-12345678\",\"13800138000\",\"AR12\",\"" + date + "\",\"天河路1号\",\"510630\"]"));
    }

    @Test
    public void dateTodayOrBeyondNinetyDaysIsRefused() throws Exception {
        Activity screen = open("orderinstall");
        pickDate(screen, 0);
        assertEquals("[预约日期]不能小于今天！", awaitHint());
        closeHint();
        pickDate(screen, 100);
        assertEquals("[预约日期]不能大于90天以后！", awaitHint());
        assertEquals("file:///android_asset/www/sub_pages/4_1_1_order_install.html", lastJs(screen, R.id.cordovaview));
    }

    @Test
    public void zipCodeFindsItsDistrictAndAnUnknownOneIsSaidSoAndKeepsTheForm() throws Exception {
        Activity screen = open("orderinstall");
        exec(screen, "provincedata", "[]");
        assertTrue(exec(screen, "searchPCDByzipCode", "[\"150001\"]").contains("[\"黑龙江\",\"3\",\"哈尔滨市\",\"0\",\"南岗区\",\"0\"]"));
        exec(screen, "citydata", "[\"2\"]");
        exec(screen, "districtdata", "[\"1\"]");
        exec(screen, "searchPCDByzipCode", "[\"999999\"]");
        assertEquals("没有对应的邮编！", awaitHint());
        // the form keeps the lists of the picked province (广东 深圳市)
        assertTrue(exec(screen, "zipCode", "[\"0\"]").contains("518052"));
        assertTrue(exec(screen, "districtdata", "[\"1\"]").contains("[\"南山区\"]"));
    }

    @Test
    public void refusedBookingKeepsTheTypedFormAndNoNetworkIsSaidSo() throws Exception {
        Activity screen = open("orderinstall");
        fillPlaceAndProduct(screen);
        // the page keeps what was typed, then posts it; the server refuses a mobile number it cannot take
        exec(screen, "WriteLocalMessagePlugin", "orderinstallinfo", "[\"张三\",\"\",\"1380013\",\"空调\",\"2\",\"\","
                + "\"柜式空调\",\"1\",\"\",\"AR12\",\"2030-01-02\",\"广东\",\"2\",\"\",\"广州市\",\"0\",\"天河区\",\"0\",\"天河路1号\",\"510630\"]");
        String post = "[\"2\",\"0\",\"0\",\"2\",\"1\",\"张三\",\"\",\"1380013\",\"AR12\",\"2030-01-02\",\"天河路1号\",\"510630\"]";
        exec(screen, "orderinternalpost", post);
        assertEquals("预约失败，请重新提交，谢谢！", awaitHint());
        assertTrue(exec(screen, "ReadLocalMessagePlugin", "orderintallinfo", "[]").contains(
                "[\"广东\",\"广州市\",\"天河区\",\"\",\"空调\",\"柜式空调\",\"\",\"\",\"2\",\"0\",\"0\",\"2\",\"1\","
                        + "\"张三\",\"\",\"1380013\",\"AR12\",\"2030-01-02\",\"天河路1号\",\"510630\"]"));
        closeHint();

        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        exec(screen, "orderinternalpost", post);
        assertEquals("没有可用的网络，请检查网络连接，谢谢！", awaitHint());
    }

    @Test
    public void aFormKeptWithoutCityAndDistrictIsReadBack() throws Exception {
        Activity screen = open("orderinstall");
        exec(screen, "WriteLocalMessagePlugin", "orderinstallinfo", "[\"张三\",\"\",\"13800138000\",\"空调\",\"2\",\"\","
                + "\"柜式空调\",\"1\",\"\",\"AR12\",\"2030-01-02\",\"广东\",\"2\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"]");
        assertTrue(exec(screen, "ReadLocalMessagePlugin", "orderintallinfo", "[]").contains("\"13800138000\""));
    }
}
