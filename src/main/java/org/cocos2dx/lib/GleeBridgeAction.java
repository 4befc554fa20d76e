package org.cocos2dx.lib;

/**
 * An action the game's scripts run by name, with their params as JSON text.
 */
public interface GleeBridgeAction {
    /**
     * The callback may run after logic returns, from work posted to the UI thread.
     */
    void logic(String params, GleeBridgeCallback callback);
}
