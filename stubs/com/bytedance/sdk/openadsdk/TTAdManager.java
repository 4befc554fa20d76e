/*
 * Stand-in for the video ad SDK (an ad service, not rebuilt here); TTAdNative says how it answers.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
