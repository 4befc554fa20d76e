/*
 * Stand-in for Facebook sign-in (a sign-in service, not rebuilt here), with only the calls the SDK
 * makes. Like a device with no Facebook account it answers cancelled; only a test gives it one.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class LoginManager {
    public interface Callback {
        void onSuccess(String accessToken);

        void onCancel();
    }

    private static final LoginManager sInstance = new LoginManager();
    private String accessToken;

    public static LoginManager getInstance() {
        return sInstance;
    }

    /** For tests: the token of the account the next sign-ins return; null for none. */
    public void setAccessToken(String token) {
        accessToken = token;
    }

    /** Answers later on the main thread, as the real sign-in does. */
    public void logIn(Activity activity, final Callback callback) {
        final String token = accessToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null)
                callback.onCancel();
            else
                callback.onSuccess(token);
        });
    }
}
