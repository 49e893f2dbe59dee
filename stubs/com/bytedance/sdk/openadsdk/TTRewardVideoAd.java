/*
 * A plain stand-in for the Pangle ad SDK, an ad service that is not rebuilt here: only what PartnerAds calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A full-screen video that rewards a video watched to its end; its bar also downloads the advertised app. */
public class TTRewardVideoAd extends TTFullScreenVideoAd {
    private final AdSlot slot;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        setFullScreenVideoAdInteractionListener(listener);
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        show(activity, 0xffc62828);
    }

    @Override
    void barClicked() {
        super.barClicked();
        if (downloadListener != null) {
            long size = 1 << 20;
            downloadListener.onDownloadActive(size, 0, "app.apk", "advertised app");
            downloadListener.onDownloadFinished(size, "app.apk", "advertised app");
            downloadListener.onInstalled("app.apk", "advertised app");
        }
    }

    @Override
    void videoCompleted() {
        super.videoCompleted();
        ((RewardAdInteractionListener) listener).onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
    }

    public interface RewardAdInteractionListener extends FullScreenVideoAdInteractionListener {
        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }
}
