package com.samsung.sdsc.sdg.android.activity.order;

import static com.samsung.sdsc.sdg.android.activity.order.OrderActivityTest.awaitHint;
import static com.samsung.sdsc.sdg.android.activity.order.OrderActivityTest.lastJs;
import static com.samsung.sdsc.sdg.android.activity.order.OrderActivityTest.open;
import static com.samsung.sdsc.sdg.android.activity.order.OrderActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderRepairActivityTest {

    private static String exec(Activity screen, String service, String action, String args) {
        return AppHarness.exec(screen, R.id.cordovaview_sub, service, action, args);
    }

    private static String exec(Activity screen, String action, String args) {
        return exec(screen, "OrderInternalSkipRepairPlugin", action, args);
    }

    @Test
    public void repairBookingIsPostedWithSymptomAndAddressAndTheNumberShownAndKept() throws Exception {
        Activity screen = open("orderrepair");
        exec(screen, "provincedata", "[]");
        assertTrue(exec(screen, "citydata", "[\"3\"]").contains("[\"哈尔滨市\"]"));
        assertTrue(exec(screen, "districtdata", "[\"0\"]").contains("[\"南岗区\"]"));
        assertTrue(exec(screen, "zipCode", "[\"0\"]").contains("150001"));
        assertTrue(exec(screen, "productgroup", "[]").contains("[\"电视\",\"冰箱\",\"洗衣机\",\"空调\"]"));
        exec(screen, "selectdproductgroup", "[]");
        pick(R.id.select_listView, 1);
        assertEquals("javascript:setProductGroup('1','冰箱')", lastJs(screen, R.id.cordovaview_sub));
        assertTrue(exec(screen, "products", "[\"1\"]").contains("[\"对开门冰箱\"]"));

        exec(screen, "orderinternalpost", "[\"3\",\"0\",\"0\",\"1\",\"0\",\"李四\",\"\",\"13900139000\",\"RF1\","
                + "\"不制冷\",\"150001\",\"红军街1号\"]");
        String hint = awaitHint();
        List<Object> orders = AppHarness.backend().records("order");
        Map<?, ?> order = (Map<?, ?>) orders.get(orders.size() - 1);
        assertEquals("提交成功！请牢记您的维修单号：" + order.get("appointNum"), hint);
        assertEquals("REPAIR/不制冷//红军街1号/150001/230000/REF/REF01", order.get("asReason") + "/" + order.get("symptom")
                + "/" + order.get("custReqDate") + "/" + order.get("addr") + "/" + order.get("postNo") + "/"
                + order.get("provinceCode") + "/" + order.get("prodGroupId") + "/" + order.get("prodId"));

        // the next visit fills the form back in from the cache
        assertTrue(exec(screen, "ReadLocalMessagePlugin", "orderrepairinfo", "[]").contains(
                "[\"黑龙江\",\"哈尔滨市\",\"南岗区\",\"230000\",\"冰箱\",\"对开门冰箱\",\"REF\",\"REF01\",\"3\",\"0\",\"0\",\"1\",\"0\","
                        + "\"李四\",\"\",\"13900139000\",\"RF1\",\"不制冷\",\"红军街1号\",\"150001\"]"));
    }

    @Test
    public void unknownZipCodeKeepsThePickedProvincesLists() throws Exception {
        Activity screen = open("orderrepair");
        exec(screen, "provincedata", "[]");
        exec(screen, "citydata", "[\"0\"]");
        exec(screen, "districtdata", "[\"0\"]");
        exec(screen, "searchPCDByzipCode", "[\"999999\"]");
        assertEquals("没有对应的邮编！", awaitHint());
        assertTrue(exec(screen, "zipCode", "[\"1\"]").contains("100080"));
        assertTrue(exec(screen, "districtdata", "[\"0\"]").contains("[\"朝阳区\",\"海淀区\"]"));
    }
}
