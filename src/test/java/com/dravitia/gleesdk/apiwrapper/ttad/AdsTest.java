/*
 * Starts the ad SDK before each test through ironsrc:IronSource.init, then checks that reward and
 * fullscreen videos each load, show once when asked twice, and load the next after closing. Events
 * are compared in GameTest's recorded form, where keys are sorted and params is nested JSON text.
 */
package com.dravitia.gleesdk.apiwrapper.ttad;

import static org.junit.Assert.assertEquals;

import com.dravitia.gleesdk.GameTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class AdsTest extends GameTest {
    /**
     * Recorded form of the availability event: the TreeMap orders method before params.
     */
    static final String AVAILABLE = "ironsrc:onRewardedVideoAvailabilityChanged {method=onRewardedVideoAvailabilityChanged, params={\"available\":true}}";
    static final String READY = "ironsrc:onInterstitialAdReady {method=onInterstitialAdReady, params={}}";

    /**
     * Recorded form of an event whose params are empty, e.g. event("onInterstitialAdReady") equals
     * READY.
     */
    static String event(String method) {
        return "ironsrc:" + method + " {method=" + method + ", params={}}";
    }

    @Before
    public void initAdSdk() {
        // The idle lets the fullscreen ad started by init finish loading, so READY is already
        // recorded when a test begins.
        assertEquals(List.of(""), call("ironsrc:IronSource.init", "{}"));
        idle();
    }

    @Test
    public void rewardVideoLoadsShowsOnceAndLoadsTheNext() {
        events.clear();
        assertEquals(List.of(""), call("ironsrc:IronSource.setRewardedVideoListener", "{}"));
        // Availability stays false until the listener is set and the main looper runs; then the
        // available event arrives.
        assertEquals(List.of("{\"available\":false}"), call("ironsrc:IronSource.isRewardedVideoAvailable", "{}"));
        idle();
        assertEquals(List.of(AVAILABLE), events);
        assertEquals(List.of("{\"available\":true}"), call("ironsrc:IronSource.isRewardedVideoAvailable", "{}"));

        events.clear();
        assertEquals(List.of(""), call("ironsrc:IronSource.showRewardedVideo", "{}"));
        // The second show finds no ad, so only one started, rewarded and closed set follows, then
        // the next load's available event.
        assertEquals(List.of(""), call("ironsrc:IronSource.showRewardedVideo", "{}"));
        idle();
        assertEquals(List.of(event("onRewardedVideoAdStarted"), event("onRewardedVideoAdRewarded"),
                             event("onRewardedVideoAdClosed"), AVAILABLE), events);
    }

    @Test
    public void fullscreenVideoLoadsAtInitShowsOnceAndLoadsTheNext() {
        assertEquals(List.of(READY), events);
        assertEquals(List.of("{\"available\":true}"), call("ironsrc:IronSource.isInterstitialReady", "{}"));

        events.clear();
        assertEquals(List.of(""), call("ironsrc:IronSource.showInterstitial", "{}"));
        assertEquals(List.of(""), call("ironsrc:IronSource.showInterstitial", "{}"));
        idle();
        // One open and one close for two shows; closing loaded the next ad, hence READY last.
        assertEquals(List.of(event("onInterstitialAdOpened"), event("onInterstitialAdClosed"), READY), events);
    }
}
