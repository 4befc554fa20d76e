package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Java half of the bridge to the game's scripts: they run the actions registered here by name,
 * and listen to the events the SDK emits.
 */
public class GleeBridge {
    public interface Listener {
        void onEvent(String event, String data);
    }

    /**
     * A second registration under a name replaces the first.
     */
    private static final Map<String, GleeBridgeAction> sActions   = new ConcurrentHashMap<>();
    /**
     * Copy-on-write: a listener added during emit does not disturb that loop.
     */
    private static final List<Listener>                 sListeners = new CopyOnWriteArrayList<>();

    public static void registerAction(String name, GleeBridgeAction action) {
        sActions.put(name, action);
    }

    /**
     * Runs the action registered under name for the scripts; its answer comes through callback.
     */
    public static void callAction(String name, String params, GleeBridgeCallback callback) {
        GleeBridgeAction action = sActions.get(name);
        // Unknown names are only logged; the callback is never called, so the script gets no
        // answer.
        if (action == null) {
            Log.e("GleeBridge", "no action " + name);
            return;
        }
        // Runs on the caller's thread; actions that touch the UI post their work themselves.
        action.logic(params, callback);
    }

    public static void addListener(Listener listener) {
        sListeners.add(listener);
    }

    public static void emit(String event, String data) {
        for (Listener listener : sListeners)
            listener.onEvent(event, data);
    }
}
