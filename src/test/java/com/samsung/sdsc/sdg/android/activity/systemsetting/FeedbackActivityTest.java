package com.samsung.sdsc.sdg.android.activity.systemsetting;

import static com.samsung.sdsc.sdg.android.SettingsSteps.awaitHint;
import static com.samsung.sdsc.sdg.android.SettingsSteps.closeHint;
import static com.samsung.sdsc.sdg.android.SettingsSteps.hint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static void fill(FeedbackActivity form, String comment, String phone) {
        ((EditText) form.findViewById(R.id.et_comment)).setText(comment);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        form.findViewById(R.id.bt_submit).performClick();
    }

    @Test
    public void theFormChecksItsInputAndPostsOncePerPhoneADay() throws Exception {
        AppHarness.startToMainMenu();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        fill(form, "", "13800002001");
        assertEquals("请选择“是”或“否”后再提交，\n谢谢！", hint());
        ((RadioButton) form.findViewById(R.id.rb_no)).setChecked(true);
        fill(form, "太慢了", "13800002001");
        assertEquals("至少输入10个字", hint());
        fill(form, "", "");
        assertEquals("请填写手机号，以便客服人员与您联系，谢谢！", hint());
        fill(form, "", "12800002001");
        assertEquals("联系电话输入格式不正确！", hint());

        fill(form, "等了一个星期还没有修好，希望尽快处理", "13800002001");
        assertEquals("提交成功,谢谢您的宝贵意见！", awaitHint());
        List<Object> comments = AppHarness.backend().records("comment");
        Map<?, ?> stored = (Map<?, ?>) comments.get(comments.size() - 1);
        assertEquals("N", stored.get("satisfactioin"));
        assertEquals("等了一个星期还没有修好，希望尽快处理", stored.get("comment"));
        assertEquals("", ((EditText) form.findViewById(R.id.et_phone)).getText().toString());
        closeHint();
        assertTrue(form.isFinishing());

        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((RadioButton) again.findViewById(R.id.rb_yes)).setChecked(true);
        fill(again, "", "13800002001");
        assertEquals("您今天已经提交过宝贵意见了，请明天再次提交！", awaitHint());
    }
}
