/*
 * Stand-in for WeChat's OpenSDK (pay and sign-in, not rebuilt here): makes the API.
 */
package com.tencent.b.a.f;

import android.content.Context;

public class f {
    public static c a(Context context, String appId) {
        return new c(context);
    }
}
