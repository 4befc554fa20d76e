/*
 * An Activity that shows a payment result screen. On creation, and again on each new intent, it
 * passes the current intent and itself, as the `d` listener, to `api.a`. The `api` object is built
 * from `WechatPayWrapper.mAppId`. When `onResp` is called and `baseResp.a()` returns 5, it sets
 * the tip text from `baseResp.a`, forwards that code and the response string to
 * `WechatPayWrapper.INSTANCE`, and closes the screen.
 */
package com.dravitia.gleesdk.apiwrapper.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.dravitia.b.a_2;
import com.tencent.b.a.b.b;
import com.tencent.b.a.f.c;
import com.tencent.b.a.f.d;
import com.tencent.b.a.f.f;

public class WechatPayResult extends Activity
                             implements
                                  d {
    private static final String TAG = "WechatPay";

    private c api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a_2.d.pay_result);

        api = f.a(this,
                  WechatPayWrapper.mAppId);
        api.a(getIntent(),
              this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later `getIntent()` calls see the newest one.
        setIntent(intent);
        // Reuses the `api` built in onCreate, so this path assumes onCreate has already run.
        api.a(intent,
              this);
    }

    @Override
    public void onReq(com.tencent.b.a.b.a_2 baseReq) {
    }

    @Override
    public void onResp(b baseResp) {
        Log.d(TAG,
              "onPayFinish, errCode = " + baseResp.a);

        if (baseResp.a() == 5) {
            TextView tips = findViewById(a_2.c.pay_text_tip);
            // Maps the code to a tip: 0 shows the ok text, -2 the cancel text, and any other
            // value, such as -1, the failed text.
            if (baseResp.a == 0)
                tips.setText(a_2.e.pay_result_ok);
            else if (baseResp.a == -2)
                tips.setText(a_2.e.pay_result_cancel);
            else
                tips.setText(a_2.e.pay_result_failed);

            WechatPayWrapper.INSTANCE.onResp(baseResp.a,
                                             baseResp.toString());

            // Responses where `a()` is not 5 leave the activity open.
            finish();
        }
    }
}
