/*
 * Checks that the ad actions neither load nor report anything before the ad SDK starts, and that
 * init with no fullscreen slot id brings no ready event. Each step idles the main looper before
 * checking the events.
 */
package com.dravitia.gleesdk.apiwrapper.ttad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dravitia.gleesdk.GameTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Runs in a process of its own, where the ad SDK has not been started yet. */
public class AdsBeforeInitTest extends GameTest {
    @Test
    public void nothingLoadsBeforeInitNorFromAnEmptySlot() {
        // Before init, availability is false, and the idle shows that asking started no load.
        assertEquals(List.of("{\"available\":false}"), call("ironsrc:IronSource.isRewardedVideoAvailable", "{}"));
        idle();
        assertTrue(events.isEmpty());
        assertEquals(List.of("{\"available\":false}"), call("ironsrc:IronSource.isRewardedVideoAvailable", "{}"));

        // Removes the fullscreen slot id from the manifest meta-data, so init reads null for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .getInternalMutablePackageInfo("com.dravitia.b").applicationInfo.metaData.remove("TTAD_FULLSCREEN_ADVERT_SLOTID");
        call("ironsrc:IronSource.init", "{}");
        idle();
        assertTrue(events.isEmpty());
        assertEquals(List.of("{\"available\":false}"), call("ironsrc:IronSource.isInterstitialReady", "{}"));
    }
}
