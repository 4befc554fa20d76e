/*
 * Shows fullscreen video ads and reports on them to the scripts under ironsrc's interstitial
 * action and event names. At most one loaded ad is held in ad. init stores the ad client and the
 * slot id, then calls load, which clears ad and requests a new one; a loaded ad is stored and
 * announced as ready. Showing clears ad, so each ad shows once, and closing it starts the next
 * load. The readiness action also starts a load when no ad is held, so polling leads to a later
 * ready event.
 */
package com.dravitia.gleesdk.apiwrapper.ttad

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI
import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.GleeBridge
import org.cocos2dx.lib.GleeBridgeAction

/**
 * Fullscreen video ads through the bridge action and event names of ironsrc's interstitials, as
 * TTAdImpl does for reward videos.
 */
object TTAdFullscreenAd {
    /**
     * Null until init; load returns at once while it is null, so nothing loads before init.
     */
    private var adNative: TTAdNative? = null
    private var ad: TTFullScreenVideoAd? = null
    /**
     * Replaced at init by the manifest meta-data value, which is null when the key is absent.
     */
    private var slotId: String? = ""

    fun registerListener() {
        GleeBridge.registerAction("ironsrc:IronSource.isInterstitialReady", GleeBridgeAction { _, callback ->
            Log.d("ironsrc", "ironsrc:IronSource.isInterstitialReady")
            Cocos2dxHelper.getActivity().runOnUiThreadSafe {
                val available = ad != null
                val tipsObj = JSONObject()
                tipsObj["available"] = available
                BridgeAPI.doCallback(callback, tipsObj.toJSONString())

                // An unready answer also starts a load, so the scripts receive
                // onInterstitialAdReady later if it succeeds.
                if (!available)
                    load()
            }
        })

        GleeBridge.registerAction("ironsrc:IronSource.showInterstitial", GleeBridgeAction { _, callback ->
            Log.d("ironsrc", "ironsrc:IronSource.showInterstitial")
            Cocos2dxHelper.getActivity().runOnUiThreadSafe {
                // An ad is shown at most once.
                ad?.showFullScreenVideoAd(Cocos2dxHelper.getActivity())
                // A second show before the next load finds null, shows nothing, and still answers
                // with empty text.
                ad = null
                BridgeAPI.doCallback(callback, "")
            }
        })
    }

    fun init(adNative: TTAdNative) {
        this.adNative = adNative
        // AdsBeforeInitTest removes this key and expects neither a ready event nor a ready answer
        // after init.
        slotId = BridgeAPI.getMetaValue("TTAD_FULLSCREEN_ADVERT_SLOTID")
        load()
    }

    private fun load() {
        val native = adNative ?: return
        // Cleared first, so readiness answers false while a request is pending.
        ad = null

        val adSlot = AdSlot.Builder()
            .setCodeId(slotId)
            .setImageAcceptedSize(1080, 1920)
            .setOrientation(1)
            .build()

        native.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                // Only logged; ad stays null, so the next readiness query starts another load.
                Log.d("ttad", message)
            }

            override fun onFullScreenVideoAdLoad(loaded: TTFullScreenVideoAd) {
                // Stored before the event is emitted, so a script that asks for readiness in
                // response gets true.
                ad = loaded
                emit("onInterstitialAdReady")

                loaded.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        emit("onInterstitialAdOpened")
                    }

                    override fun onAdClose() {
                        emit("onInterstitialAdClosed")
                        // Closing starts the next load; AdsTest expects Opened, Closed, then Ready
                        // after one show.
                        load()
                    }
                })
            }
        })
    }

    /**
     * For example, emit("onInterstitialAdReady") sends event ironsrc:onInterstitialAdReady with
     * {"method":"onInterstitialAdReady","params":{}}, which GameTest records as AdsTest's READY
     * text.
     */
    private fun emit(method: String) {
        val resultObj = JSONObject()
        resultObj["method"] = method
        resultObj["params"] = JSONObject()
        BridgeAPI.emit("ironsrc:$method", resultObj.toJSONString())
    }
}
