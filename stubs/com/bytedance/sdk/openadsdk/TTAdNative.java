/*
 * Stand-in for the reward and fullscreen video ad SDK (an ad service, not rebuilt here), with only
 * what the SDK calls. A load with a code id yields an ad, one with an empty code id an error; a
 * shown ad plays show, video complete and close. Each answer comes later on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static boolean hasCodeId(AdSlot slot) {
        return slot.codeId != null && !slot.codeId.isEmpty();
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        later(() -> {
            if (hasCodeId(slot)) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            } else
                listener.onError(-1, "empty code id");
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        later(() -> {
            if (hasCodeId(slot))
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            else
                listener.onError(-1, "empty code id");
        });
    }
}
