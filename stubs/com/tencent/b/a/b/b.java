/*
 * Stand-in for WeChat's OpenSDK (pay and sign-in, not rebuilt here): an answer from WeChat.
 */
package com.tencent.b.a.b;

import java.io.Serializable;

public class b implements Serializable {
    /** The error code: 0 done, -2 cancelled by the player, any other value a failure. */
    public int a;

    private final int type;

    public b(int type, int errCode) {
        this.type = type;
        a = errCode;
    }

    /** The type of the request this answers. */
    public int a() {
        return type;
    }
}
