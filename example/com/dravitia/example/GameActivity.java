package com.dravitia.example;

import android.os.Bundle;

import com.dravitia.gleesdk.apiwrapper.login.WechatLogin;
import com.dravitia.gleesdk.apiwrapper.paysdk.WechatPayWrapper;
import com.dravitia.gleesdk.apiwrapper.ttad.TTAdImpl;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's part: starts the SDK when its activity is created, and tells the pay wrapper when the
 * game comes back to the foreground.
 */
public class GameActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the WeChat API, which pay shares, before any pay action is registered.
        WechatLogin.init();
        WechatPayWrapper.INSTANCE.registerActions();
        TTAdImpl.setEnabled(true);
        TTAdImpl.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pay request still unanswered on resume is answered PAY_RESULT_UNKNOWN, once;
        // WechatPayTest checks this.
        WechatPayWrapper.INSTANCE.onResume();
    }
}
