/*
 * Connects a rewarded-video ad from TTAdSdk to the game's bridge. It registers actions named
 * "ironsrc:IronSource.*" and emits "ironsrc:*" events as JSON strings. `setEnabled(true)` must
 * come before `init`, which reads the slot id, registers four actions and the fullscreen listener.
 * The SDK itself starts only when the bridge's "init" action runs `doInit` on the UI thread. After
 * that, an availability query with no held ad starts `loadAd`. A loaded ad is kept in
 * `sttRewardVideoAd` until the show action uses it and clears it, and closing the ad starts the
 * next load.
 */
package com.dravitia.gleesdk.apiwrapper.ttad;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.GleeBridge;
import org.cocos2dx.lib.GleeBridgeAction;
import org.cocos2dx.lib.GleeBridgeCallback;

public class TTAdImpl {
    /**
     * Set to true only by doInit after `TTAdSdk.init`; `get()` refuses to run until then.
     */
    private static boolean sInit    = false;
    private static boolean sAdLoaded  = false;
    /**
     * Created in doInit; `loadAd` quietly does nothing while this is still null.
     */
    private static TTAdNative sTTAdNative = null;

    /**
     * Gate read by `init`; while false, no actions are registered and the SDK is never started.
     */
    public static boolean ttadEnabled = false;

    public static void setEnabled(
        boolean enabled
    ) {
        ttadEnabled = enabled;
    }

    /**
     * Throws a RuntimeException before doInit has run; doInit sets `sInit` first so that its own
     * call here succeeds.
     */
    public static TTAdManager
    get(
    ) {
        if (!sInit)
            throw new RuntimeException(
                "TTAdSdk is not init, please check."
            );

        return TTAdSdk.getAdManager();
    }

    public static void
    init(
    ) {
        // Skips all setup while the SDK is disabled, or once doInit has set `sInit`.
        if (sInit || !ttadEnabled)
            return;

        // Slot id read once here and reused by every `loadAd` call, both from the availability
        // action and from `onAdClose`.
        ttSlotId =
            BridgeAPI.INSTANCE
                     .getMetaValue(
                      "TTAD_VEDIO_ADVERT_SLOTID"
                     );

        {
            // Starts the SDK only when the game asks for it; the callback fires after `doInit` has
            // returned on the UI thread.
            GleeBridge.registerAction(
                "ironsrc:IronSource.init",
                new GleeBridgeAction() {
                    public void
                    logic(
                        String                params,
                        final GleeBridgeCallback callback
                    ) {
                        Log.d(
                            "ironsrc",
                            "ironsrc:IronSource.init"
                        );

                        // Each action does its work on the UI thread and answers its callback from
                        // there, not from the bridge caller's thread.
                        Cocos2dxHelper.getActivity()
                                      .runOnUiThreadSafe(
                                           new Runnable() {
                                               @Override
                                               public void
                                               run(
                                               ) {
                                                   doInit();

                                                   BridgeAPI.INSTANCE.doCallback(
                                                       callback, "");
                                               }
                                           }
                                      );
                    }
                }
            );
        }

        {
            // Only acknowledges with an empty callback; ad events are sent through
            // `BridgeAPI.emit` whether or not this action was called.
            GleeBridge.registerAction(
                "ironsrc:IronSource.setRewardedVideoListener",
                new GleeBridgeAction() {
                    public void
                    logic(
                        String                params,
                        final GleeBridgeCallback callback
                    ) {
                        Log.d(
                            "ironsrc",
                            "ironsrc:IronSource.setRewardedVideoListener"
                        );

                        Cocos2dxHelper.getActivity()
                                      .runOnUiThreadSafe(
                                           new Runnable() {
                                               @Override
                                               public void
                                               run(
                                               ) {
                                                   BridgeAPI.INSTANCE.doCallback(
                                                       callback, "");
                                               }
                                           }
                                      );
                    }
                }
            );
        }

        {
            GleeBridge.registerAction(
                "ironsrc:IronSource.isRewardedVideoAvailable",
                new GleeBridgeAction() {
                    public void
                    logic(
                        String                params,
                        final GleeBridgeCallback callback
                    ) {
                        Log.d(
                            "ironsrc",
                            "ironsrc:IronSource.isRewardedVideoAvailable"
                        );

                        Cocos2dxHelper.getActivity()
                                      .runOnUiThreadSafe(
                                           new Runnable() {
                                               @Override
                                               public void
                                               run(
                                               ) {
                                                   // Availability means an ad object is currently held.
                                                   // For example, the first query after init replies
                                                   // {"available":false} and starts a load. Once
                                                   // `onRewardVideoAdLoad` fires, an availability event
                                                   // with true is emitted, and the next query replies
                                                   // true.
                                                   boolean isLoaded = isAdLoaded();

                                                   JSONObject tipsObj  = new JSONObject();
                                                   tipsObj.put(
                                                       "available",
                                                       isLoaded);

                                                   // The reply goes out before any load starts, so it
                                                   // reflects the state at the moment of the call.
                                                   BridgeAPI.INSTANCE.doCallback(
                                                       callback, tipsObj.toJSONString());

                                                   // Starts a load with orientation 1 only when nothing
                                                   // is held; while a load is pending the field stays
                                                   // null, so each query in that window starts another
                                                   // load.
                                                   if (!isLoaded)
                                                       loadAd(
                                                           ttSlotId,
                                                           1
                                                       );
                                               }
                                           }
                                      );
                    }
                }
            );
        }

        {
            GleeBridge.registerAction(
                "ironsrc:IronSource.showRewardedVideo",
                new GleeBridgeAction() {
                    public void
                    logic(
                        String                params,
                        final GleeBridgeCallback callback
                    ) {
                        Log.d(
                            "ironsrc",
                            "ironsrc:IronSource.showRewardedVideo"
                        );

                        Cocos2dxHelper.getActivity()
                                      .runOnUiThreadSafe(
                                           new Runnable() {
                                               @Override
                                               public void
                                               run(
                                               ) {
                                                   // Shows the held ad only if one exists. The callback
                                                   // still fires when none is held, so the caller
                                                   // cannot tell from it whether anything was shown.
                                                   if (sttRewardVideoAd != null) {
                                                       sttRewardVideoAd.showRewardVideoAd(
                                                           Cocos2dxHelper.getActivity());

                                                       // Clearing the field right after showing makes
                                                       // `isAdLoaded` report false, so the same ad object
                                                       // is never shown twice.
                                                       sttRewardVideoAd = null;
                                                   }

                                                   BridgeAPI.INSTANCE
                                                            .doCallback(callback, "");
                                               }
                                           }
                                      );
                    }
                }
            );
        }

        // Drops any ad left from earlier, so availability starts out false.
        sttRewardVideoAd = null;

        // Registers the fullscreen ad's listener here. Its `init` with the native loader waits
        // until doInit.
        TTAdFullscreenAd.INSTANCE.registerListener();
    }

    private static void
    doInit(
    ) {
        // The SDK is started with the application context, while `createAdNative` below receives
        // the activity itself.
        Context context =
            Cocos2dxHelper.getActivity()
                          .getApplicationContext();

        TTAdSdk.init(
            context,
            buildConfig(context)
        );

        // Must be set before the next line, because `get()` throws while `sInit` is false.
        sInit = true;

        sTTAdNative = get().createAdNative(Cocos2dxHelper.getActivity());

        sttRewardVideoAd = null;

        // Shares the same native loader with the fullscreen ad class.
        TTAdFullscreenAd.INSTANCE.init(sTTAdNative);
    }

    private static TTAdConfig
    buildConfig(
        Context context
    ) {
        // Only the app id comes from meta data ("TTAD_ADVERT_APPID"); every other setting is fixed
        // here.
        return new TTAdConfig.Builder()
                   .appId(
                        BridgeAPI.INSTANCE
                                 .getMetaValue(
                                  "TTAD_ADVERT_APPID"
                                 )
                   )
                   .useTextureView(false)
                   .appName("彩虹岛农场")
                   .titleBarTheme(1)
                   .allowShowNotify(true)
                   .allowShowPageWhenScreenLock(true)
                   .debug(true)
                   .directDownloadNetworkType(
                        4,
                        5
                   )
                   .supportMultiProcess(false)
                   .build();
    }

    private static boolean
    isAdLoaded(
    ) {
        // The field is set in `onRewardVideoAdLoad` and cleared by the show action, `loadAd`,
        // `init` and `doInit`.
        return sttRewardVideoAd != null;
    }

    private static void
    loadAd(
        String codeId,
        int    orientation
    ) {
        // Before doInit has run there is no loader, so a call from the availability action has no
        // effect and sends no event.
        if (sTTAdNative == null) {
            return;
        }

        // Clearing first keeps availability false until the new ad arrives, even if an earlier ad
        // was still held.
        sttRewardVideoAd = null;

        AdSlot adSlot =
            new AdSlot.Builder()
                      .setCodeId(codeId)
                      .setSupportDeepLink(true)
                      .setImageAcceptedSize(
                           1080,
                           1920
                       )
                      .setRewardName("金币")
                      .setRewardAmount(3)
                      .setUserID("user123")
                      .setMediaExtra("media_extra")
                      .setOrientation(orientation)
                      .build();

        sTTAdNative.loadRewardVideoAd(
            adSlot,
            new TTAdNative.RewardVideoAdListener(
            ) {
                @Override
                public void
                onError(
                    int    code,
                    String message
                ) {
                    // Errors are only logged: no event is emitted and the held ad stays null, so
                    // the next availability query tries again.
                    Log.d(
                        "ttad",
                        message
                    );
                }

                @Override
                public void
                onRewardVideoAdLoad(
                    TTRewardVideoAd ad
                ) {
                    Log.d(
                        "ttad",
                        "rewardVideoAd loaded"
                    );

                    // Stores the ad before emitting, so a query made in response to the event sees
                    // it. The event body is
                    // {"method":"onRewardedVideoAvailabilityChanged","params":{"available":true}}.
                    sttRewardVideoAd = ad;

                    JSONObject resultObj = new JSONObject();
                    resultObj.put(
                        "method",
                        "onRewardedVideoAvailabilityChanged");

                    JSONObject tipsObj = new JSONObject();
                    tipsObj.put(
                        "available",
                        true);
                    resultObj.put(
                        "params",
                        tipsObj);

                    BridgeAPI.INSTANCE
                             .emit(
                              "ironsrc:onRewardedVideoAvailabilityChanged",
                              resultObj.toJSONString()
                             );

                    // Each loaded ad gets its own interaction listener. Each callback below emits
                    // an "ironsrc:" event whose method names the stage and whose params is an
                    // empty object.
                    sttRewardVideoAd.setRewardAdInteractionListener(
                        new TTRewardVideoAd.RewardAdInteractionListener(
                        ) {
                            @Override
                            public void
                            onAdShow(
                            ) {
                                Log.d(
                                    "ttad",
                                    "rewardVideoAd show"
                                );

                                JSONObject resultObj = new JSONObject();
                                resultObj.put(
                                    "method",
                                    "onRewardedVideoAdStarted");
                                JSONObject tipsObj = new JSONObject();

                                resultObj.put(
                                    "params",
                                    tipsObj
                                );
                                BridgeAPI.INSTANCE
                                         .emit(
                                          "ironsrc:onRewardedVideoAdStarted",
                                          resultObj.toJSONString()
                                         );
                            }

                            @Override
                            public void
                            onAdVideoBarClick(
                            ) {
                                Log.d(
                                    "ttad",
                                    "rewardVideoAd bar click"
                                );
                            }

                            @Override
                            public void
                            onAdClose(
                            ) {
                                Log.d(
                                    "ttad",
                                    "rewardVideoAd close"
                                );

                                JSONObject resultObj = new JSONObject();
                                resultObj.put(
                                    "method",
                                    "onRewardedVideoAdClosed");
                                JSONObject tipsObj = new JSONObject();

                                resultObj.put(
                                    "params",
                                    tipsObj
                                );
                                BridgeAPI.INSTANCE
                                         .emit(
                                          "ironsrc:onRewardedVideoAdClosed",
                                          resultObj.toJSONString()
                                         );

                                // Reloads straight after close, so the next ad is fetched before
                                // the game asks for it.
                                loadAd(
                                    ttSlotId,
                                    1
                                );
                            }

                            // The "rewarded" event is sent when playback completes;
                            // `onRewardVerify` below adds nothing to it.
                            @Override
                            public void
                            onVideoComplete(
                            ) {
                                Log.d(
                                    "ttad",
                                    "rewardVideoAd complete"
                                );

                                JSONObject resultObj = new JSONObject();
                                resultObj.put(
                                    "method",
                                    "onRewardedVideoAdRewarded");
                                JSONObject tipsObj = new JSONObject();

                                resultObj.put(
                                    "params",
                                    tipsObj
                                );
                                BridgeAPI.INSTANCE
                                         .emit(
                                          "ironsrc:onRewardedVideoAdRewarded",
                                          resultObj.toJSONString()
                                         );
                            }

                            // Sends the show-failed event without reloading. The show action has
                            // already cleared the held ad, so the next availability query starts a
                            // new load.
                            @Override
                            public void
                            onVideoError(
                            ) {
                                Log.d(
                                    "ttad",
                                    "rewardVideoAd error"
                                );

                                JSONObject resultObj = new JSONObject();
                                resultObj.put(
                                    "method",
                                    "onRewardedVideoAdShowFailed");
                                JSONObject tipsObj = new JSONObject();

                                resultObj.put(
                                    "params",
                                    tipsObj
                                );
                                BridgeAPI.INSTANCE
                                         .emit(
                                          "ironsrc:onRewardedVideoAdShowFailed",
                                          resultObj.toJSONString()
                                         );
                            }

                            // Ignored; the reward signal comes only from `onVideoComplete`.
                            @Override
                            public void
                            onRewardVerify(
                                boolean rewardVerify,
                                int     rewardAmount,
                                String  rewardName
                            ) {
                            }
                        }
                    );
                }

                @Override
                public void
                onRewardVideoCached(
                ) {
                }
            }
        );
    }

    /**
     * Holds at most one loaded ad. It is written both by SDK load callbacks and by the UI-thread
     * actions.
     */
    private static TTRewardVideoAd sttRewardVideoAd;
    /**
     * Stays empty until `init` reads the meta value.
     */
    private static String          ttSlotId = "";
}
