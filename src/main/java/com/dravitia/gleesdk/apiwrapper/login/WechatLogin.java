package com.dravitia.gleesdk.apiwrapper.login;

import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI;
import com.tencent.b.a.d.a;
import com.tencent.b.a.f.c;
import com.tencent.b.a.f.f;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The app's WeChat API, shared by pay and login.
 */
public class WechatLogin {
    /**
     * Null until init runs; getWxCode and WechatLoginResult need it made first.
     */
    public static c sWXapi;

    /** The player whose login code was asked for last. */
    static String sOpenId;

    /**
     * Makes the API and registers the WECHAT_PAY_APPID app id; the game calls it when it starts
     * the SDK.
     */
    public static void init() {
        // Null when the manifest has no WECHAT_PAY_APPID.
        String appId = BridgeAPI.INSTANCE.getMetaValue("WECHAT_PAY_APPID");
        sWXapi = f.a(Cocos2dxHelper.getActivity(), appId);
        sWXapi.a(appId);
    }

    /**
     * Asks WeChat for a login code; its answer reaches WechatLoginResult with this state.
     */
    public static void getWxCode(String state, String openId) {
        // Kept statically because WeChat answers through a separate activity; a second request
        // before the answer replaces it.
        sOpenId = openId;
        a req = new a();
        req.c = "snsapi_userinfo";
        // WeChat sends this state back as field f; the bind dialog uses "bind".
        req.d = state;
        sWXapi.a(req);
    }
}
