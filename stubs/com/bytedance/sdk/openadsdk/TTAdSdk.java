/*
 * Stand-in for the video ad SDK (an ad service, not rebuilt here); TTAdNative says how it answers.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static void init(Context context, TTAdConfig config) {
        Log.d("TTAdSdk", "started for app " + config.appId);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
