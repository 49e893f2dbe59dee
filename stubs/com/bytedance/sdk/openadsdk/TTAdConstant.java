/*
 * A plain stand-in for the Pangle ad SDK, an ad service that is not rebuilt here: only what PartnerAds calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        GAME_GIFT_BONUS,
        CUSTOMIZE_SCENES
    }
}
