package com.samsung.sdsc.sdg.android.plugins;

import static com.samsung.sdsc.sdg.android.AppHarness.exec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service-centre search page keeps the user's picks with WriteLocalMessagePlugin and reads them back on load. */
@RunWith(RobolectricTestRunner.class)
public class LocalMessageTest {
    private static final String PRODUCT = "[\"冰箱\",\"对开门冰箱\",\"\",\"\"]";

    @After
    public void reset() {
        System.clearProperty("stub.location");
    }

    private static Activity open(Activity from, int webView, String service, String action) throws Exception {
        AppHarness.exec(from, webView, service, action, "[]");
        return AppHarness.follow(from);
    }

    private static String read(Activity search, String action) {
        return exec(search, R.id.debug_cordovaview_sub, "ReadLocalMessagePlugin", action, "[]");
    }

    /** What the page sends when its search button is pressed: Shanghai, Pudong, refrigerators; lng and lat as given. */
    private static void search(Activity search, String lng, String lat) {
        String[] lists = {"provincedata", "[]", "citydata", "[\"1\"]", "districtdata", "[\"0\"]",
                "productgroup", "[]", "products", "[\"2\"]"};
        for (int i = 0; i < lists.length; i += 2) {
            exec(search, R.id.debug_cordovaview_sub, "ServiceCenterInternalSkip", lists[i], lists[i + 1]);
        }
        exec(search, R.id.debug_cordovaview_sub, "WriteLocalMessagePlugin", "location",
                "[\"" + lng + "\",\"" + lat + "\",\"上海\",\"上海市\",\"浦东新区\"]");
        exec(search, R.id.debug_cordovaview_sub, "WriteLocalMessagePlugin", "userinputmessage",
                "[\"上海\",\"上海市\",\"浦东新区\",\"310000\",\"冰箱\",\"REF\",\"对开门冰箱\",\"REF01\"]");
        exec(search, R.id.debug_cordovaview_sub, "ServiceCenterInternalSkip", "servicecenterlist",
                "[\"1\",\"0\",\"1\",\"2\",\"0\",\"" + lng + "\",\"" + lat + "\"]");
    }

    @Test
    public void theMainMenuClearsThePlaceButTheProductIsReadBack() throws Exception {
        MainMenuActivity main = AppHarness.startToMainMenu();
        Activity search = open(main, R.id.cordovaview, "FromMainMenuToSubMenu", "serviceseach");
        // nothing kept yet: neither action gives the page anything
        assertEquals("", read(search, "location"));
        assertFalse(read(search, "productsinfo").contains("冰箱"));

        search(search, "121.52", "31.23");
        AppHarness.follow(search);
        Thread.sleep(1200);
        search = open(main, R.id.cordovaview, "FromMainMenuToSubMenu", "serviceseach");
        assertEquals("", read(search, "location"));
        assertTrue(read(search, "productsinfo").contains(PRODUCT));
    }

    @Test
    public void theVisitCostPageReopensTheSearchWithTheLastPicks() throws Exception {
        // the search page has no location fix; the map then locates the device in Beijing
        System.setProperty("stub.location", "39.915,116.404,北京市");
        MainMenuActivity main = AppHarness.startToMainMenu();
        Activity search = open(main, R.id.cordovaview, "FromMainMenuToSubMenu", "serviceseach");
        search(search, "", "");
        Activity list = AppHarness.follow(search);
        exec(list, R.id.cordovaWebView_sub, "ServiceCenterInternalSkip", "servicecenterlistjson", "[]");
        exec(list, R.id.cordovaWebView_sub, "ServiceCenterInternalSkip", "servicecentermap", "[\"0\"]");
        AppHarness.follow(list);

        Thread.sleep(1200);
        Activity price = open(main, R.id.cordovaview, "FromMainMenuToSubMenu", "repairpricesearch");
        Activity visitCost = open(price, R.id.sub_CordovaWebView, "RepairPricePlugin", "visitcostsearch");
        search = open(visitCost, R.id.cordovaview_sub, "RepairPricePlugin", "serviceseach");
        exec(search, R.id.debug_cordovaview_sub, "ServiceCenterInternalSkip", "provincedata", "[]");
        // the picked city, not the map's: place, province code, products and their codes, then the place's ids
        String place = read(search, "location");
        assertTrue(place, place.contains("[\"上海\",\"上海市\",\"浦东新区\",\"310000\",\"冰箱\",\"对开门冰箱\",\"REF\",\"REF01\",\"1\",\"0\",\"1\",\"\",\"\"]"));
        assertTrue(read(search, "productsinfo").contains(PRODUCT));
    }
}
