/*
 * Starts GameActivity under Robolectric, whose onCreate starts the SDK, then plays the scripts'
 * part of the bridge and prints what comes back. A listener added first prints every emitted
 * event. Each action then runs with the same PAY text, and the main looper is idled after each
 * call so that work posted during the call prints before the next call. Last, the singleton
 * BindDialog gets a user, three stored records and a default Support; it is shown, both bind
 * buttons are clicked, and it is hidden after an idle.
 */
package com.dravitia.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.dravitia.b.a_2;
import com.dravitia.gleesdk.model.Support;
import com.dravitia.gleesdk.model.UserInfo;
import com.dravitia.gleesdk.view.BindDialog;

import java.util.Arrays;

import org.cocos2dx.lib.GleeBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Launches the example game under Robolectric and plays its scripts: every action once, then the
 * bind dialog for a sample user, printing each answer and event.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
    /**
     * Every action here gets this one JSON text as params; WechatPayTest reuses it and blanks one
     * field's value to build a request with an empty field.
     */
    public static final String PAY = "{\"sku\":\"gems_60\",\"price\":6,\"count\":1,\"currency\":\"CNY\","
                              + "\"partnerId\":\"1900000109\",\"prepayId\":\"wx201410272009395522657a690389285100\","
                              + "\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"5K8264ILTKCH16CQ\","
                              + "\"timestamp\":\"1412000000\",\"paySign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}";

    @Test
    public void play() {
        GleeBridge.addListener((event, data) -> System.out.println("event  " + event + " " + data));
        // setup() runs onCreate, which registers the pay actions; callAction only logs an error
        // for an unregistered name, so this must come before the loop.
        Robolectric.buildActivity(GameActivity.class).setup();

        for (String action : new String[]{
                "paywrapper:requestPay", "paywrapper:consumePurchase", "paywrapper:queryItemInfo",
                "ironsrc:IronSource.init", "ironsrc:IronSource.setRewardedVideoListener",
                "ironsrc:IronSource.isRewardedVideoAvailable", "ironsrc:IronSource.showRewardedVideo",
                "ironsrc:IronSource.isInterstitialReady", "ironsrc:IronSource.showInterstitial"}) {
            System.out.println("call   " + action);
            GleeBridge.callAction(action, PAY, result -> System.out.println("answer " + action + " " + result));
            // Without this idle, answers and events from work posted to the main looper would
            // print after later calls.
            shadowOf(getMainLooper()).idle();
        }

        UserInfo user = record("facebook", "player-1");
        System.out.println("call   bind dialog for " + user.openId);
        BindDialog dialog = BindDialog.getInstance();
        dialog.setUserInfo(user);
        dialog.setUserRecord(Arrays.asList(user, record("google", "g-1"), record("wxapp", "wx-1")));
        dialog.setSupport(new Support());
        BindDialog.showDialog();
        dialog.findView(a_2.c.Bind_fb_bt).performClick();
        dialog.findView(a_2.c.Bind_gp_bt).performClick();
        // Lets sign-in results posted by the clicks arrive as events before the dialog is hidden.
        shadowOf(getMainLooper()).idle();
        BindDialog.hideDialog();
    }

    public static UserInfo record(String loginType, String openId) {
        UserInfo record = new UserInfo();
        record.loginType = loginType;
        record.openId = openId;
        return record;
    }
}
