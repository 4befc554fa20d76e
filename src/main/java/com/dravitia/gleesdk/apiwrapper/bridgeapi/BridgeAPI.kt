package com.dravitia.gleesdk.apiwrapper.bridgeapi

import android.content.pm.PackageManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.GleeBridge
import org.cocos2dx.lib.GleeBridgeCallback

/**
 * The SDK's side of the bridge to the game's scripts: JSON actions, answers and events, and the
 * app's meta-data settings.
 */
object BridgeAPI {
    /**
     * The app's manifest meta-data value under key, as text; null when it is absent.
     */
    fun getMetaValue(key: String): String? {
        // Reads this app's own manifest meta-data.
        val activity = Cocos2dxHelper.getActivity()
        val info = activity.packageManager.getApplicationInfo(activity.packageName,
                                                              PackageManager.GET_META_DATA)
        // metaData is null when the manifest has none; numeric values become text, e.g. Integer
        // 123 gives "123".
        return info.metaData?.get(key)?.toString()
    }

    /**
     * Registers an action whose params arrive parsed and whose answer goes back as JSON text.
     */
    fun registerAction(name: String, action: (JSONObject, (JSONObject) -> Unit) -> Unit) {
        // fastjson gives null for empty params text; it becomes an empty object, so actions never
        // get null.
        GleeBridge.registerAction(name) { params, callback ->
            action(JSON.parseObject(params) ?: JSONObject()) { doCallback(callback, it.toJSONString()) }
        }
    }

    fun doCallback(callback: GleeBridgeCallback, text: String) {
        callback.callback(text)
    }

    /**
     * Every listener gets the event on the calling thread.
     */
    fun emit(event: String, text: String) {
        GleeBridge.emit(event, text)
    }
}
