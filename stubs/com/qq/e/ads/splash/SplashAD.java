/*
 * A plain stand-in for the GDT ad SDK, an ad service that is not rebuilt here: only what AdnetAds calls.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTADManager;

import standin.AdStandIn;

/** Shows one ad in the container for a 5 second countdown, or until its Skip button is tapped. */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private LoadAdParams loadAdParams;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        GDTADManager.getInstance().answer(this, posId, listener::onNoAD, () -> {
            LinearLayout ad = AdStandIn.block(activity, 0xff1565c0, v -> listener.onADClicked());
            AdStandIn.button(ad, "Skip", v -> dismiss());
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60000);
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            for (long left = 5000; left > 0; left -= 1000) {
                final long tick = left;
                AdStandIn.later(this, 5000 - left, () -> listener.onADTick(tick));
            }
            AdStandIn.later(this, 5000, this::dismiss);
        });
    }

    private void dismiss() {
        AdStandIn.cancel(this);
        listener.onADDismissed();
    }
}
