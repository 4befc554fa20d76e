/*
 * Drives the pay actions through the bridge on the game that GameTest starts, and checks their
 * answers, toasts, started activities, AppsFlyer log lines and the result screen. Without WeChat
 * installed, a pay request answers at once that the app is missing. An empty field gets an
 * invalid-params answer and starts nothing. With WeChat installed, the request starts the pay
 * entry activity and answers nothing until the game resumes. Helpers parse answers, poll the
 * AppsFlyer log, and build WechatPayResult from an answer intent.
 */
package com.dravitia.gleesdk.apiwrapper.paysdk;

import static com.dravitia.example.ExampleRunner.PAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.b.a_2;
import com.dravitia.core.PayErrorCode;
import com.dravitia.gleesdk.GameTest;
import com.tencent.b.a.b.b;
import com.tencent.b.a.f.c;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class WechatPayTest extends GameTest {
    /**
     * An answer has the form {"code": ordinal of the PayErrorCode, "data": {"responseCode": n}};
     * both parts are compared.
     */
    static void assertAnswer(PayErrorCode code, int responseCode, String answer) {
        JSONObject result = JSON.parseObject(answer);
        assertEquals(code.ordinal(), result.getIntValue("code"));
        assertEquals(responseCode, result.getJSONObject("data").getIntValue("responseCode"));
    }

    /** The last AppsFlyer event of that name; the pay request logs its own from a thread. */
    static String lastAppsFlyerEvent(String name) throws InterruptedException {
        // Checks first, then sleeps 10 ms between tries, giving up after 100 tries (about one
        // second) and returning empty text.
        for (int wait = 0; wait < 100; wait++, Thread.sleep(10)) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppsFlyer");
            // Scans from the newest entry, so a test that pays twice reads the second purchase's
            // line.
            for (int i = logs.size() - 1; i >= 0; i--)
                if (logs.get(i).msg.startsWith(name)) return logs.get(i).msg;
        }
        return "";
    }

    /**
     * Null when nothing was started, which the tests use to show that no request reached WeChat.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Shows WeChat's answer on the result screen, as the pay entry opens it. */
    static WechatPayResult showAnswer(Intent answer) {
        // setup() runs onCreate with this intent, where the screen reads the answer, sets its tip
        // and may finish.
        return Robolectric.buildActivity(WechatPayResult.class, answer).setup().get();
    }

    static String tip(WechatPayResult screen) {
        return ((TextView) screen.findViewById(a_2.c.pay_text_tip)).getText().toString();
    }

    @Test
    public void requestPayWithoutWechatAnswersNotInstalled() throws InterruptedException {
        // WeChat is not installed here, so the answer comes back during the call.
        List<String> answers = call("paywrapper:requestPay", PAY);

        assertEquals(1, answers.size());
        assertAnswer(PayErrorCode.DEPENDENCE_APP_NOT_INSTALLED, 666667, answers.get(0));
        assertEquals("请先登录微信客户端~", ShadowToast.getTextOfLatestToast());
        // The checkout event is logged even though the request fails before reaching WeChat.
        assertFalse(lastAppsFlyerEvent("af_initiated_checkout").isEmpty());
        assertNull(nextStarted());
    }

    @Test
    public void requestPayWithAnEmptyFieldAnswersInvalidAndSendsNothing() {
        installWechat();
        // The replace leaves "nonceStr":"", the empty field that gets the invalid-params answer.
        List<String> answers = call("paywrapper:requestPay", PAY.replace("5K8264ILTKCH16CQ", ""));

        assertEquals(1, answers.size());
        assertAnswer(PayErrorCode.INVALID_PARAMS, 666668, answers.get(0));
        assertNull(nextStarted());
    }

    @Test
    public void wechatsAnswerShowsOnTheResultScreenAndResumeAnswersUnknownOnce() throws InterruptedException {
        installWechat();
        List<String> answers = call("paywrapper:requestPay", PAY);
        // With WeChat installed nothing is answered yet; the answer waits for the game to resume.
        assertTrue(answers.isEmpty());

        Intent answer = nextStarted();
        assertEquals("com.dravitia.b.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
        WechatPayResult screen = showAnswer(answer);
        assertEquals("支付已取消", tip(screen));
        assertTrue(lastAppsFlyerEvent("af_purchase").contains("success=false"));
        assertTrue(screen.isFinishing());

        // Two resume cycles give a single PAY_RESULT_UNKNOWN answer, so the pending request is
        // answered once and then dropped.
        game.pause().resume();
        game.pause().resume();
        assertEquals(1, answers.size());
        assertAnswer(PayErrorCode.PAY_RESULT_UNKNOWN, 666669, answers.get(0));
    }

    @Test
    public void consumePurchaseAndQueryItemInfoAnswerEmpty() {
        // Both actions answer "{}" during the call for these "{}" params.
        assertEquals(List.of("{}"), call("paywrapper:consumePurchase", "{}"));
        assertEquals(List.of("{}"), call("paywrapper:queryItemInfo", "{}"));
    }

    @Test
    public void resultScreenShowsEachOutcomeAndLogsThePurchase() throws InterruptedException {
        call("paywrapper:requestPay", PAY);
        WechatPayResult paid = showAnswer(c.a(game.get(), new b(5, 0)));
        assertEquals("支付成功", tip(paid));
        assertTrue(lastAppsFlyerEvent("af_purchase").contains("success=true"));
        assertTrue(paid.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Robolectric builds a fresh application for each test, so this debuggable flag lasts only
        // for the rest of this test; with it set, the failed answer also shows an alert with the
        // tip text.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        call("paywrapper:requestPay", PAY);
        WechatPayResult failed = showAnswer(c.a(game.get(), new b(5, -1)));
        assertEquals("支付失败", tip(failed));
        assertTrue(lastAppsFlyerEvent("af_purchase").contains("success=false"));
        assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void answerOfAnotherTypeLeavesTheScreenOpen() {
        // The first constructor argument is 1 here instead of 5; the screen then sets no tip and
        // stays open.
        WechatPayResult screen = showAnswer(c.a(game.get(), new b(1, 0)));
        assertEquals("", tip(screen));
        assertFalse(screen.isFinishing());
    }
}
