/*
 * A plain stand-in for the Pangle ad SDK, an ad service that is not rebuilt here: only what PartnerAds calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import standin.AdStandIn;

/** A video ad that plays in a dialog with its bar (a Download button), Skip and Close. */
public class TTFullScreenVideoAd {
    FullScreenVideoAdInteractionListener listener;
    private Dialog dialog;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        show(activity, 0xff283593);
    }

    void show(Activity activity, int color) {
        LinearLayout ad = AdStandIn.block(activity, color, null);
        AdStandIn.button(ad, "Download", v -> barClicked());
        AdStandIn.button(ad, "Skip", v -> {
            AdStandIn.cancel(this);
            listener.onSkippedVideo();
        });
        AdStandIn.button(ad, "Close", v -> {
            dialog.dismiss();
            listener.onAdClose();
        });
        AdStandIn.whenShown(ad, this, () -> {
            listener.onAdShow();
            AdStandIn.later(this, AdStandIn.VIDEO, this::videoCompleted);
        });
        dialog = AdStandIn.dialog(activity, ad);
    }

    void barClicked() {
        listener.onAdVideoBarClick();
    }

    void videoCompleted() {
        listener.onVideoComplete();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
