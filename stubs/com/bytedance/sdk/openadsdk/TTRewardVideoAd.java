/*
 * Stand-in for the video ad SDK (an ad service, not rebuilt here); TTAdNative says how it answers.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTAdNative.later(() -> {
            listener.onAdShow();
            // Never calls onRewardVerify, unlike the real SDK.
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
