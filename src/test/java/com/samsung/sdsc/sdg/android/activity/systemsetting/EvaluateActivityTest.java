package com.samsung.sdsc.sdg.android.activity.systemsetting;

import static com.samsung.sdsc.sdg.android.SettingsSteps.awaitHint;
import static com.samsung.sdsc.sdg.android.SettingsSteps.closeHint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.SettingsSteps;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    private static String post(Activity evaluate, String satisfaction, String comment, String phone) {
        return AppHarness.exec(evaluate, R.id.cordovaview_sub, "SystemSettingPlugin", "postevaluate",
                "[\"" + satisfaction + "\",\"" + comment + "\",\"" + phone + "\"]");
    }

    private static Activity again(Activity evaluate) {
        return Robolectric.buildActivity(EvaluateActivity.class, evaluate.getIntent()).setup().get();
    }

    @Test
    public void anEvaluationIsPostedOncePerPhoneADay() throws Exception {
        Activity evaluate = SettingsSteps.openFromSettings("evaluate");
        assertEquals("file:///android_asset/www/sub_pages/10_2_evaluate.html",
                shadowOf((android.webkit.WebView) evaluate.findViewById(R.id.cordovaview_sub)).getLastLoadedUrl());

        post(evaluate, "Y", "师傅上门很及时，问题已经解决了", "13800001001");
        assertEquals("提交成功,谢谢您的宝贵意见！", awaitHint());
        List<Object> comments = AppHarness.backend().records("comment");
        Map<?, ?> stored = (Map<?, ?>) comments.get(comments.size() - 1);
        assertEquals("13800001001", stored.get("phoneNumber"));
        assertEquals("Y", stored.get("satisfactioin"));
        assertEquals(android.os.Build.MODEL, stored.get("device_model"));
        closeHint();
        assertTrue(evaluate.isFinishing());

        post(again(evaluate), "N", "", "13800001001");
        assertEquals("您今天已经提交过宝贵意见了，请明天再次提交！", awaitHint());
    }

    @Test
    public void aReplyAfterTheUserLeftShowsNoHint() throws Exception {
        Activity evaluate = SettingsSteps.openFromSettings("evaluate");
        post(evaluate, "Y", "", "13800001003");
        evaluate.findViewById(R.id.button_back_sub).performClick();
        for (int i = 0; i < 300 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof EvaluateActivity.EvaluateThread); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SettingsSteps.hint());
    }

    @Test
    public void aRefusedPostOrNoNetworkIsShown() throws Exception {
        Activity evaluate = SettingsSteps.openFromSettings("evaluate");
        post(evaluate, "", "", "13800001002");
        assertEquals("提交失败,请稍候再次提交,谢谢！", awaitHint());

        Activity offline = again(evaluate);
        ConnectivityManager connectivity = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        post(offline, "Y", "", "13800001002");
        assertEquals("没有可用的网络，请检查网络连接，谢谢！", awaitHint());
    }
}
