/*
 * Stand-in for WeChat's OpenSDK (pay and sign-in, not rebuilt here): a request for a login code.
 */
package com.tencent.b.a.d;

import com.tencent.b.a.b.a_2;

public class a extends a_2 {
    /** The scope asked for. */
    public String c;
    /** Handed back unchanged in the answer. */
    public String d;

    @Override
    public int a() {
        return 1;
    }

    @Override
    public boolean b() {
        return c != null && !c.isEmpty();
    }
}
