/*
 * Stand-in for the Cocos2d-x engine's activity, which the game extends: it hands itself to
 * Cocos2dxHelper when created, and runs work on the UI thread without letting a throw crash the game.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The real onCreate also builds the engine's GL view.
        Cocos2dxHelper.init(this);
    }

    public void runOnUiThreadSafe(final Runnable work) {
        runOnUiThread(() -> {
            try {
                work.run();
            } catch (Exception e) {
                Log.e("cocos2dx", "runOnUiThreadSafe", e);
            }
        });
    }
}
