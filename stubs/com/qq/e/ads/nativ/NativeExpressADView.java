/*
 * A plain stand-in for the GDT ad SDK, an ad service that is not rebuilt here: only what AdnetAds calls.
 */
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import standin.AdStandIn;

/** One express ad's view, of the asked size; a video ad (pattern type 2) plays once shown. */
public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final int adPatternType;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Activity activity, ADSize size, int adPatternType, NativeExpressAD.NativeExpressADListener listener) {
        super(activity);
        this.size = size;
        this.adPatternType = adPatternType;
        this.listener = listener;
        setLayoutParams(new LayoutParams(size.width, size.height));
        LinearLayout ad = AdStandIn.block(activity, adPatternType == 2 ? 0xffef6c00 : 0xff00838f, v -> listener.onADClicked(this));
        AdStandIn.button(ad, "Close", v -> listener.onADClosed(this));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        AdStandIn.whenShown(this, this, () -> {
            listener.onADExposure(this);
            if (mediaListener != null) {
                mediaListener.onVideoStart(this);
                AdStandIn.later(this, AdStandIn.VIDEO, () -> mediaListener.onVideoComplete(this));
            }
        });
    }

    public AdData getBoundData() {
        return () -> adPatternType;
    }

    public void render() {
        AdStandIn.later(this, 0, () -> {
            if (size.width == 0) {
                listener.onRenderFail(this);
            } else {
                listener.onRenderSuccess(this);
            }
        });
    }

    /** A video ad reports its video cached once this is set; an image ad has none. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        if (adPatternType == 2) {
            this.mediaListener = mediaListener;
            AdStandIn.later(this, 0, () -> {
                mediaListener.onVideoInit(this);
                mediaListener.onVideoLoading(this);
                mediaListener.onVideoCached(this);
            });
        }
    }

    /** The stand-in's video is cached already when this is called. */
    public void preloadVideo() {
    }

    public void destroy() {
        AdStandIn.cancel(this);
        removeAllViews();
    }

    public interface AdData {
        int getAdPatternType();
    }
}
