package com.samsung.sdsc.sdg.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    static final String PAGES = "file:///android_asset/www/sub_pages/";

    /** Main menu -> 预约上门 -> the booking menu. */
    static Activity bookingMenu() throws Exception {
        MainMenuActivity main = AppHarness.startToMainMenu();
        AppHarness.exec(main, R.id.cordovaview, "FromMainMenuToSubMenu", "order", "[]");
        return AppHarness.follow(main);
    }

    /** The booking screen that the booking menu's action opens. */
    static Activity open(String action) throws Exception {
        Activity menu = bookingMenu();
        AppHarness.exec(menu, R.id.cordovaView_order, "OrderInternalSkip", action, "[]");
        return AppHarness.follow(menu);
    }

    /** What the native side last sent to the page. */
    static String lastJs(Activity screen, int webViewId) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Taps a row of the picker dialog that is showing. */
    static void pick(int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the hint dialog (after a background post) and returns its text. */
    static String awaitHint() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            TextView text = d == null ? null : (TextView) d.findViewById(R.id.popupWindowHintContent);
            if (text != null && d.isShowing()) {
                return text.getText().toString();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no hint shown");
    }

    /** Closes the hint that is showing. */
    static void closeHint() {
        ShadowDialog.getLatestDialog().findViewById(R.id.sj_popupWindowCanelBtn).performClick();
    }

    @Test
    public void bookingMenuOpensInstallAndRepairBooking() throws Exception {
        Activity menu = bookingMenu();
        assertEquals(PAGES + "4_order_visit.html", lastJs(menu, R.id.cordovaView_order));

        AppHarness.exec(menu, R.id.cordovaView_order, "OrderInternalSkip", "orderinstall", "[]");
        Activity install = AppHarness.follow(menu);
        assertTrue(install instanceof OrderInstallActivity);
        assertEquals(PAGES + "4_1_1_order_install.html", lastJs(install, R.id.cordovaview));

        AppHarness.exec(menu, R.id.cordovaView_order, "OrderInternalSkip", "orderrepair", "[]");
        Activity repair = AppHarness.follow(menu);
        assertTrue(repair instanceof OrderRepairActivity);
        assertEquals(PAGES + "4_2_1_order_repair.html", lastJs(repair, R.id.cordovaview_sub));
    }

    @Test
    public void carryInBookingLoadsTheExternalBookingPageAndBackCloses() throws Exception {
        Activity shop = open("ordershop");
        assertEquals("https://support-cn.vendor.example/supportcn/support/pre-booking/booking.aspx",
                lastJs(shop, R.id.cordovaView_ordershop));
        shop.findViewById(R.id.button_back_sub1).performClick();
        assertTrue(shop.isFinishing());
    }
}
