/*
 * A plain stand-in for the Pangle ad SDK, an ad service that is not rebuilt here: only what PartnerAds calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import standin.AdStandIn;

/**
 * An express ad: render() gives a view of the slot's express size. Its Close button dismisses it where
 * it shows in a dialog, and elsewhere calls the dislike callback. With a video listener it plays a video.
 */
public class TTNativeExpressAd {
    private final AdSlot slot;
    private final LinearLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private ExpressVideoAdListener videoAdListener;
    private int slideIntervalTime;
    private boolean canInterruptVideoPlay;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot slot, int color) {
        this.slot = slot;
        view = AdStandIn.block(context, color, v -> listener.onAdClicked(v, 0));
        view.setLayoutParams(new ViewGroup.LayoutParams((int) slot.expressWidth, slot.expressHeight > 0 ? (int) slot.expressHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        AdStandIn.button(view, "Close", v -> {
            if (dialog != null) {
                dialog.dismiss();
                ((AdInteractionListener) listener).onAdDismiss();
            } else if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "Close");
            }
        });
        AdStandIn.whenShown(view, this, () -> {
            listener.onAdShow(view, 0);
            if (videoAdListener != null) {
                videoAdListener.onVideoAdStartPlay();
                AdStandIn.later(this, AdStandIn.VIDEO, videoAdListener::onVideoAdComplete);
            }
        });
    }

    /**
     * The interval is stored but never read, so this stub never rotates the ad, unlike Pangle,
     * where a nonzero interval rotates banner express ads.
     */
    public void setSlideIntervalTime(int slideIntervalTime) {
        this.slideIntervalTime = slideIntervalTime;
    }

    /** An AdInteractionListener also hears the dialog's dismissal. */
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored. Where no dialog shows, Close calls onSelected straight away with
     * fixed values, whereas Pangle first shows its dislike dialog in that activity.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void render() {
        AdStandIn.later(this, 0, () -> {
            if (slot.expressWidth == 0) {
                listener.onRenderFail(view, AdStandIn.WHY[3], 3);
                return;
            }
            if (videoAdListener != null) {
                videoAdListener.onVideoLoad();
            }
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = AdStandIn.dialog(activity, view);
    }

    public void destroy() {
        AdStandIn.cancel(this);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
