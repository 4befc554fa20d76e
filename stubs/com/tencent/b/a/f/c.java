/*
 * Stand-in for WeChat's OpenSDK (pay and sign-in, not rebuilt here): the API. WeChat's client is
 * installed when the package manager knows its package. Like any billing stand-in it answers
 * unpaid: a request the client takes is answered as cancelled by the player, sent as an Intent to
 * the app's WeChat entry. Only a test builds other answers, with a(Context, b).
 */
package com.tencent.b.a.f;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.b.a.b.a_2;
import com.tencent.b.a.b.b;

public class c {
    private static final String ANSWER = "com.tencent.b.a.answer";

    private final Context context;

    c(Context context) {
        this.context = context;
    }

    /** Registers the app's id with the client; false when there is none. */
    public boolean a(String appId) {
        return appId != null && !appId.isEmpty();
    }

    /** Whether WeChat's client is installed. */
    public boolean a() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends a request to the client; false when the client is missing or the request incomplete. */
    public boolean a(a_2 req) {
        if (!a() || !req.b())
            return false;
        int cancelled = -2;
        b answer = req instanceof com.tencent.b.a.d.a
                   ? new com.tencent.b.a.d.b(cancelled, null, ((com.tencent.b.a.d.a) req).d)
                   : new b(req.a(), cancelled);
        context.startActivity(a(context, answer));
        return true;
    }

    /** The Intent that carries answer to the app's entry: wxapi.WXPayEntryActivity for pay, else wxapi.WXEntryActivity. */
    public static Intent a(Context context, b answer) {
        String entry = answer.a() == 5 ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
        return new Intent().setClassName(context, context.getPackageName() + entry)
                           .putExtra(ANSWER, answer);
    }

    /** Hands the answer an Intent carries to handler; false when it carries none. */
    public boolean a(Intent intent, d handler) {
        b answer = intent == null ? null : (b) intent.getSerializableExtra(ANSWER);
        if (answer == null)
            return false;
        handler.onResp(answer);
        return true;
    }
}
