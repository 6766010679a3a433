package com.samsung.sdsc.sdg.android.activity;

import static com.samsung.sdsc.sdg.android.SettingsSteps.awaitHint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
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
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class QuestionnairesActivityTest {

    @Test
    public void theQuestionnaireIsPostedAndItsExitLeavesTheApp() throws Exception {
        AppHarness.startToMainMenu();
        QuestionnairesActivity form = Robolectric.buildActivity(QuestionnairesActivity.class).setup().get();
        assertTrue(form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(form.isFinishing());

        ((RadioButton) form.findViewById(R.id.questionnaires_radioButton_yes)).setChecked(true);
        ((EditText) form.findViewById(R.id.questionnaires_edittext_phone)).setText("13900003001");
        form.findViewById(R.id.questionnaires_btn_submit).performClick();
        assertEquals("提交成功,谢谢您的宝贵意见！", awaitHint());
        List<Object> comments = AppHarness.backend().records("comment");
        assertEquals("13900003001", ((Map<?, ?>) comments.get(comments.size() - 1)).get("phoneNumber"));

        form.findViewById(R.id.questionnaires_btn_exit).performClick();
        Intent home = shadowOf(form).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
