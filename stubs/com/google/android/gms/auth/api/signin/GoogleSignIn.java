/*
 * Stand-in for Google sign-in (a sign-in service, not rebuilt here), with only the calls the SDK
 * makes. Like a device with no Google account it answers cancelled; only a test gives it one.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GoogleSignIn {
    public interface Callback {
        void onSuccess(String idToken);

        void onCancel();
    }

    private static String sIdToken;

    /** For tests: the id token of the account the next sign-ins return; null for none. */
    public static void setIdToken(String idToken) {
        sIdToken = idToken;
    }

    /** Answers later on the main thread, as the real sign-in does. */
    public static void signIn(Activity activity, final Callback callback) {
        final String idToken = sIdToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (idToken == null)
                callback.onCancel();
            else
                callback.onSuccess(idToken);
        });
    }
}
