/*
 * A plain stand-in for the GDT ad SDK, an ad service that is not rebuilt here: only what AdnetAds calls.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.comm.managers.GDTADManager;

import standin.AdStandIn;

/** The banner's view: loadAD puts the ad in it, with a Close button. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refresh;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void loadAD() {
        GDTADManager.getInstance().answer(this, posId, listener::onNoAD, () -> {
            LinearLayout ad = AdStandIn.block(getContext(), 0xff2e7d32, v -> listener.onADClicked());
            AdStandIn.button(ad, "Close", v -> listener.onADClosed());
            AdStandIn.whenShown(ad, this, listener::onADExposure);
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
        });
    }

    public void destroy() {
        AdStandIn.cancel(this);
        removeAllViews();
    }
}
