/*
 * A plain stand-in for the Pangle ad SDK, an ad service that is not rebuilt here: only what PartnerAds calls.
 */
package com.bytedance.sdk.openadsdk;

/** What a load asks for. */
public class AdSlot {
    String codeId;
    int imageWidth;
    int imageHeight;
    boolean supportDeepLink;
    int adCount = 1;
    float expressWidth;
    float expressHeight;
    int orientation;
    String userID;
    String rewardName;
    int rewardAmount;
    String mediaExtra;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            // Hands out the builder's own AdSlot, so a later setter still changes what build gave;
            // the SDK's build makes a new AdSlot from the builder's values each time.
            return slot;
        }
    }
}
