package com.dravitia.gleesdk.apiwrapper.login;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI;
import com.dravitia.gleesdk.model.UserInfo;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Binds the account to Facebook or Google, and keeps the scripts' login records in step, by bridge
 * events.
 */
public class Login {
    /**
     * Tells the scripts to drop this stored record (event login:removeUser).
     */
    public static void removeUser(UserInfo record) {
        // Same two keys the scripts store a record under, so they can find and drop it.
        JSONObject obj = new JSONObject();
        obj.put("loginType", record.loginType);
        obj.put("openId", record.openId);
        BridgeAPI.INSTANCE.emit("login:removeUser", obj.toJSONString());
    }

    /**
     * openId is the player's, not the provider's; it comes back in login:onBind so the scripts
     * know whose bind ended.
     */
    public static void facebookBind(String openId) {
        LoginManager.getInstance().logIn(Cocos2dxHelper.getActivity(), new BindResult("facebook", openId));
    }

    public static void googleBind(String openId) {
        GoogleSignIn.signIn(Cocos2dxHelper.getActivity(), new BindResult("google", openId));
    }

    /**
     * Tells the scripts how a sign-in for a bind ended (event login:onBind): the provider's token,
     * or the failure.
     */
    private static class BindResult implements LoginManager.Callback, GoogleSignIn.Callback {
        /**
         * One class serves both providers; loginType tells the scripts which one answered.
         */
        private final String loginType;
        private final String openId;

        BindResult(String loginType, String openId) {
            this.loginType = loginType;
            this.openId = openId;
        }

        @Override
        public void onSuccess(String token) {
            emit("token", token);
        }

        @Override
        public void onCancel() {
            // A cancel is sent as the error "cancelled"; BindDialogTest expects that text.
            emit("error", "cancelled");
        }

        /**
         * Every onBind event carries loginType and openId beside the token or error.
         */
        private void emit(String key, String value) {
            JSONObject obj = new JSONObject();
            obj.put("loginType", loginType);
            obj.put("openId", openId);
            obj.put(key, value);
            BridgeAPI.INSTANCE.emit("login:onBind", obj.toJSONString());
        }
    }
}
