package org.cocos2dx.lib;

/**
 * Carries an action's answer back to the script that ran it.
 */
public interface GleeBridgeCallback {
    /**
     * result is JSON text, or "" when there is nothing to say.
     */
    void callback(String result);
}
