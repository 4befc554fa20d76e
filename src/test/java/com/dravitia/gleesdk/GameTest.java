package com.dravitia.gleesdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSON;
import com.dravitia.example.GameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.cocos2dx.lib.GleeBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the example game, which starts the SDK, and plays the scripts' side of the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /** Each event the scripts got, as "name {key=value, ...}" with the keys sorted. */
    protected final List<String> events = new ArrayList<>();
    /**
     * Kept so tests can pause and resume the game.
     */
    protected ActivityController<GameActivity> game;

    @Before
    public void startGame() {
        // Added before the game starts so events sent at start are kept; TreeMap sorts keys so the
        // strings compare stably.
        GleeBridge.addListener((event, data) -> events.add(event + " " + new TreeMap<>(JSON.parseObject(data))));
        game = Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** Runs a script action; the list collects its answers, now and later. */
    protected static List<String> call(String action, String params) {
        List<String> answers = new ArrayList<>();
        // Answers sent later, after idle or a resume, land in the same list.
        GleeBridge.callAction(action, params, answers::add);
        return answers;
    }

    protected static void idle() {
        // Runs everything posted to the main looper so far.
        shadowOf(getMainLooper()).idle();
    }

    protected static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        // With this package present, pay and WeChat bind see WeChat as installed.
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }
}
