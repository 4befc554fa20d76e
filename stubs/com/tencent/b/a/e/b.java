/*
 * Stand-in for WeChat's OpenSDK (pay and sign-in, not rebuilt here): a pay request.
 */
package com.tencent.b.a.e;

import com.tencent.b.a.b.a_2;

public class b extends a_2 {
    public String c_3; // app id
    public String d;   // partner id
    public String e;   // prepay id
    public String f;   // nonce
    public String g;   // timestamp
    public String h;   // package
    public String i;   // sign

    @Override
    public int a() {
        return 5;
    }

    @Override
    public boolean b() {
        for (String field : new String[]{c_3, d, e, f, g, h, i})
            if (field == null || field.isEmpty())
                return false;
        return true;
    }
}
