package com.dravitia.gleesdk.apiwrapper.login;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI;
import com.tencent.b.a.b.a_2;
import com.tencent.b.a.b.b;
import com.tencent.b.a.f.d;

/**
 * Activity that receives WeChat's answer to a login code request and tells the scripts the
 * outcome with the event login:onWxCode.
 */
public class WechatLoginResult extends Activity
                               implements
                                    d {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WechatLogin.init must have run; the API reads WeChat's answer from the intent and calls
        // onReq or onResp.
        WechatLogin.sWXapi.a(getIntent(),
                             this);
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(a_2 baseReq) {
    }

    @Override
    public void onResp(b baseResp) {
        // Answers of other types emit nothing and leave the screen open.
        if (baseResp instanceof com.tencent.b.a.d.b resp) {
            JSONObject result = new JSONObject();
            result.put("state", resp.f);
            result.put("openId", WechatLogin.sOpenId);
            // Field a is the error code: 0 carries the login code, any other value is the error.
            if (resp.a == 0)
                result.put("code", resp.e);
            else
                result.put("error", resp.a);
            BridgeAPI.INSTANCE.emit("login:onWxCode", result.toJSONString());

            // Closes only after the event is sent, so the scripts always hear the outcome first.
            finish();
        }
    }
}
