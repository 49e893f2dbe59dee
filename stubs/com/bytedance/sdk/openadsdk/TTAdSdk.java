/*
 * A plain stand-in for the Pangle ad SDK, an ad service that is not rebuilt here: only what PartnerAds calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static TTAdConfig config;

    /** Keeps the config and reads what its custom controller allows; a debug config logs what was read. */
    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
        TTCustomController device = config.customController;
        String read = device == null ? "" : " location=" + (device.isCanUseLocation() ? device.getTTLocation() : null)
                + " imei=" + (device.isCanUsePhoneState() ? device.getDevImei() : null)
                + " wifi=" + device.isCanUseWifiState() + " writeExternal=" + device.isCanUseWriteExternal()
                + " oaid=" + device.getDevOaid();
        if (config.debug) {
            Log.i("TTAdSdk", "init appId=" + config.appId + " appName=" + config.appName + read);
        }
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
