/*
 * Stand-in for WeChat's OpenSDK (pay and sign-in, not rebuilt here): the base of a request.
 */
package com.tencent.b.a.b;

public abstract class a_2 {
    /** The request's type: 1 for a login code, 5 for pay. */
    public abstract int a();

    /** Whether the request carries all it needs. */
    public abstract boolean b();
}
