/*
 * Stand-in for the Cocos2d-x engine, which hosts the game and is not rebuilt here: hands out the
 * game's activity.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    private static Cocos2dxActivity sActivity;

    static void init(Cocos2dxActivity activity) {
        sActivity = activity;
    }

    public static Cocos2dxActivity getActivity() {
        return sActivity;
    }
}
