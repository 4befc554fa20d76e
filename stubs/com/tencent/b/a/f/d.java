/*
 * Stand-in for WeChat's OpenSDK (pay and sign-in, not rebuilt here): what handles WeChat's calls.
 */
package com.tencent.b.a.f;

import com.tencent.b.a.b.a_2;
import com.tencent.b.a.b.b;

public interface d {
    void onReq(a_2 req);

    void onResp(b resp);
}
