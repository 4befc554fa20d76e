/*
 * Stand-in for WeChat's OpenSDK (pay and sign-in, not rebuilt here): the answer to a login code
 * request.
 */
package com.tencent.b.a.d;

public class b extends com.tencent.b.a.b.b {
    /** The login code, when the player agreed. */
    public String e;
    /** The request's state. */
    public String f;

    public b(int errCode, String code, String state) {
        super(1, errCode);
        e = code;
        f = state;
    }
}
