/*
 * A plain stand-in for the Pangle ad SDK, an ad service that is not rebuilt here: only what PartnerAds calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import standin.AdStandIn;

/** The SDK's loader: each load answers on the main looper after AdStandIn.LATENCY. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private void answer(AdSlot slot, BiConsumer<Integer, String> onError, Runnable serve) {
        AdStandIn.answer(this, TTAdSdk.config == null ? null : TTAdSdk.config.appId, slot.codeId, onError, serve);
    }

    /** onTimeout when the answer would come after timeout ms. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        // In this stub only the given timeout compared with its fixed answer delay decides
        // onTimeout, whereas the real SDK times out on how long the network load actually takes.
        if (timeout < AdStandIn.LATENCY) {
            AdStandIn.later(this, timeout, listener::onTimeout);
            return;
        }
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, int color) {
        answer(slot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // This stub always returns exactly max(1, adCount) ads, whereas the real SDK may
            // return fewer than asked.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot, color));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, 0xff2e7d32);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, 0xff6a1b9a);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, 0xff00838f);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, 0xffef6c00);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
