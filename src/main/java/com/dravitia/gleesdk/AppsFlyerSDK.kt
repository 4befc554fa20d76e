/*
 * Logs the SDK's pay events to AppsFlyer under its own event names. Both events start from the
 * same four-field map built by payValues; a purchase adds revenue, channel and success. Each event
 * is sent with the activity that Cocos2dxHelper currently holds.
 */
package com.dravitia.gleesdk

import com.appsflyer.AppsFlyerLib
import org.cocos2dx.lib.Cocos2dxHelper

/**
 * Sends the SDK's pay events to AppsFlyer.
 */
object AppsFlyerSDK {
    fun logRequestPay(sku: String, price: Double, count: Int, currency: String) {
        logEvent("af_initiated_checkout", payValues(sku, price, count, currency))
    }

    fun logPurchased(sku: String, price: Double, revenue: Double, count: Int, currency: String,
                     channel: String, success: Boolean) {
        val values = payValues(sku, price, count, currency)
        values["af_revenue"] = revenue
        values["channel"] = channel
        values["success"] = success
        logEvent("af_purchase", values)
    }

    /**
     * Returns a mutable map, so that logPurchased can add its three extra keys before sending.
     */
    private fun payValues(sku: String, price: Double, count: Int, currency: String) =
        mutableMapOf<String, Any>("af_content_id" to sku, "af_price" to price,
                                  "af_quantity" to count, "af_currency" to currency)

    private fun logEvent(name: String, values: Map<String, Any>) {
        AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), name, values)
    }
}
