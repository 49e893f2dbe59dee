/*
 * A plain stand-in for the GDT ad SDK, an ad service that is not rebuilt here: only what AdnetAds calls.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;

import standin.AdStandIn;

/** Loads one ad; show() opens it in a dialog with a Close button. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int videoPlayPolicy;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * This and the three setters below only store their values. This stub reads none of them,
     * whereas GDT applies them to video interstitials.
     */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int minVideoDuration) {
        this.minVideoDuration = minVideoDuration;
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    public void loadAD() {
        GDTADManager.getInstance().answer(this, posId, listener::onNoAD, () -> {
            listener.onADReceive();
            // Here onVideoCached follows every successful load, whereas GDT sends it only for
            // video ads.
            listener.onVideoCached();
        });
    }

    public void show() {
        LinearLayout ad = AdStandIn.block(activity, 0xff6a1b9a, v -> listener.onADClicked());
        AdStandIn.button(ad, "Close", v -> {
            dialog.dismiss();
            listener.onADClosed();
        });
        AdStandIn.whenShown(ad, this, () -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        dialog = AdStandIn.dialog(activity, ad);
    }

    public void destroy() {
        AdStandIn.cancel(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
