/*
 * A plain stand-in for the Pangle ad SDK, an ad service that is not rebuilt here: only what PartnerAds calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import standin.AdStandIn;

/** A splash ad: its view has a Skip button, and its time is over 5 seconds after it shows. */
public class TTSplashAd {
    private final LinearLayout view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = AdStandIn.block(context, 0xff1565c0, v -> listener.onAdClicked(v, 0));
        AdStandIn.button(view, "Skip", v -> {
            AdStandIn.cancel(this);
            listener.onAdSkip();
        });
        AdStandIn.whenShown(view, this, () -> {
            listener.onAdShow(view, 0);
            AdStandIn.later(this, 5000, listener::onAdTimeOver);
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
