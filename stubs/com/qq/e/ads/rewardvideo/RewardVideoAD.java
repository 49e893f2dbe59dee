/*
 * A plain stand-in for the GDT ad SDK, an ad service that is not rebuilt here: only what AdnetAds calls.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTADManager;

import standin.AdStandIn;

/** Loads one video ad; showAD plays it in a dialog and rewards a video watched to its end. */
public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private LoadAdParams loadAdParams;
    private Dialog dialog;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
    }

    public void loadAD() {
        GDTADManager.getInstance().answer(this, posId, listener::onError, () -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        LinearLayout ad = AdStandIn.block(activity, 0xffc62828, v -> listener.onADClick());
        AdStandIn.button(ad, "Close", v -> {
            dialog.dismiss();
            listener.onADClose();
        });
        AdStandIn.whenShown(ad, this, () -> {
            listener.onADShow();
            listener.onADExpose();
            AdStandIn.later(this, AdStandIn.VIDEO, () -> {
                listener.onVideoComplete();
                listener.onReward();
            });
        });
        dialog = AdStandIn.dialog(activity, ad);
    }
}
