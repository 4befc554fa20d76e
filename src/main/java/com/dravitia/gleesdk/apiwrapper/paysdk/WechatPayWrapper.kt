/*
 * Bridges WeChat payment requests from the Cocos2d-x JS layer to the native SDK objects held here
 * and reports the outcomes back. registerActions must run first, because it calls init to fill the
 * lateinit app id and message API before it registers the bridge actions. A requestPay call builds
 * a request from the JS fields, passes it to mMsgApi and installs two one-shot callbacks. The
 * start callback returns a code/data/message JSON to JS through onPaySuccess or onPayFailed. The
 * result callback is fired by onResp and logs the purchase to AppsFlyer. onResume reports an
 * unknown result through the same start callback.
 */
package com.dravitia.gleesdk.apiwrapper.paysdk

import android.app.AlertDialog
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import com.alibaba.fastjson.JSONObject
import com.dravitia.core.PayErrorCode
import com.dravitia.gleesdk.AppsFlyerSDK
import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI
import com.dravitia.gleesdk.apiwrapper.login.WechatLogin
import com.dravitia.gleesdk.utils.ServiceUtils
import com.tencent.b.a.e.b
import com.tencent.b.a.f.c
import com.tencent.b.a.f.f
import org.cocos2dx.lib.Cocos2dxHelper

/**
 * Holds process-wide state, and each requestPay call replaces both callbacks, so only the latest
 * request's callbacks can fire.
 */
object WechatPayWrapper {
    var TAG = "WechatPay"
    lateinit var mAppId: String
    lateinit var mMsgApi: c
    var enabled = false
    /**
     * The callback that requestPay installs sets this field to null before logging, so a second
     * onResp for the same request does nothing.
     */
    var mPayResultCallback: ((Boolean) -> Unit)? = null
    /**
     * Like the result callback, the installed one clears itself first, so only the first report
     * for a request reaches JS.
     */
    var mPayStartCallback: ((JSONObject, Boolean) -> Unit)? = null

    fun init() {
        val cocos2dxActivity = Cocos2dxHelper.getActivity()
        mAppId = BridgeAPI.getMetaValue("WECHAT_PAY_APPID")!!
        if (mAppId != null) {
            // An empty id is only logged; init goes on and passes the empty id to mMsgApi.
            if (mAppId == "") {
                Log.e(TAG, "获取微信充值appid失败")
            }
        } else {
            Log.e(TAG, "获取微信充值appid失败")
        }

        mMsgApi = f.a(cocos2dxActivity, null)

        mMsgApi.a(mAppId)
    }

    /**
     * errCode 0 counts as success. Any other value reports failure and, in debug builds only, also
     * shows a dialog.
     */
    fun onResp(errCode: Int, data: String) {
        if (errCode == 0) {
            mPayResultCallback?.invoke(true)
        } else {
            mPayResultCallback?.invoke(false)

            if (ServiceUtils.isApkInDebug(Cocos2dxHelper.getActivity())) {
                val builder = AlertDialog.Builder(Cocos2dxHelper.getActivity())
                builder.setTitle("提示")

                builder.setMessage("支付失败")
                builder.show()
            }
        }
    }

    fun onPaySuccess(responseCode: Int, data: String) {
        //通知JS支付结果
        val result = JSONObject()
        // code is the enum ordinal, so reordering the PayErrorCode constants changes the numbers
        // that JS receives.
        result.put("code", PayErrorCode.PAY_SUCCESS.ordinal)
        val data = JSONObject()
        data.put("responseCode", responseCode)
        result.put("data", data)
        result.put("message", "调起微信支付成功")
        mPayStartCallback?.invoke(result, true)
    }

    /**
     * Example: onPayFailed(666668, INVALID_PARAMS, msg) delivers {code: INVALID_PARAMS.ordinal,
     * data: {responseCode: 666668}, message: msg} with false, and the requestPay callback ignores
     * that flag.
     */
    fun onPayFailed(responseCode: Int, errCode: PayErrorCode, errMsg: String) {
        //通知JS支付结果
        val result = JSONObject()
        result.put("code", errCode.ordinal)
        val data = JSONObject()
        data.put("responseCode", responseCode)
        result.put("data", data)
        result.put("message", errMsg)
        mPayStartCallback?.invoke(result, false)
    }

    fun onResume() {
        //切回前台时支付结果未知，按结果未知回调
        try {
            // If no request is pending, or a report was already sent, mPayStartCallback is null
            // and this call does nothing.
            onPayFailed(666669, PayErrorCode.PAY_RESULT_UNKNOWN, "微信充值后台切回，实际充值结果未知")

        } catch (e: Exception) {
            Log.e(TAG, "原生充值回调失败", e)
        }
    }

    fun registerActions() {
        init()
        //支付接口注册
        BridgeAPI.registerAction("paywrapper:requestPay")
        { data: JSONObject, callback: (JSONObject) -> Unit ->
            val sku = data.getString("sku") ?: ""
            // Missing strings become empty, and fastjson's value getters turn missing numbers into
            // zero.
            val price = data.getDoubleValue("price")
            val count = data.getIntValue("count")
            val currency = data.getString("currency") ?: ""

            val partnerId = data.getString("partnerId") ?: ""
            val prepayId = data.getString("prepayId") ?: ""
            val packageValue = data.getString("packageValue") ?: ""
            val nonceStr = data.getString("nonceStr") ?: ""
            val timestamp = data.getString("timestamp") ?: ""
            val paySign = data.getString("paySign") ?: ""

            // Analytics runs on its own thread so the payment path does not wait on it; its
            // exceptions are only logged.
            Thread(Runnable {
                try {
                    AppsFlyerSDK.logRequestPay(sku, price, count, currency)
                } catch (e: Exception) {
                    Log.e("paywrapper", "统计支付日志异常")
                }

            }).start()

            val req = b()
            req.c_3 = mAppId
            req.d = partnerId
            req.e = prepayId
            req.f = nonceStr
            req.g = timestamp
            req.h = packageValue
            req.i = paySign
            mMsgApi.a(req)


            // Both callbacks are installed after the request is handed over but before the checks
            // below, so the onPayFailed calls there still reach the JS callback.
            mPayResultCallback = {
                mPayResultCallback = null
                AppsFlyerSDK.logPurchased(sku, price, price, count, currency, "wechatpay", it)
            }
            mPayStartCallback = { it: JSONObject, _ ->
                mPayStartCallback = null
                callback(it)
            }

            // A false mMsgApi.a() is reported first; otherwise a false req.b() is reported. If
            // neither fails, JS gets no answer here and waits for onPaySuccess, onPayFailed or
            // onResume. Each toast shows only when WechatLogin.sWXapi.a() is also false.
            if (!mMsgApi.a()) {
                onPayFailed(666667, PayErrorCode.DEPENDENCE_APP_NOT_INSTALLED, "微信未安装")
                if (!WechatLogin.sWXapi.a()) {
                    val toast = Toast.makeText(
                        Cocos2dxHelper.getActivity(),
                        "请先登录微信客户端~",
                        Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            } else if (!req.b()) {
                onPayFailed(666668, PayErrorCode.INVALID_PARAMS, "无效的支付参数")
                if (!WechatLogin.sWXapi.a()) {
                    val toast = Toast.makeText(
                        Cocos2dxHelper.getActivity(),
                        "无效的支付参数",
                        Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            }
        }

        // Both remaining actions answer at once with an empty JSON object.
        BridgeAPI.registerAction("paywrapper:consumePurchase")
        { data: JSONObject, callback: (JSONObject) -> Unit ->
            callback(JSONObject())
        }

        BridgeAPI.registerAction("paywrapper:queryItemInfo")
        { data: JSONObject, callback: (JSONObject) -> Unit ->
            callback(JSONObject())
        }
    }
}
