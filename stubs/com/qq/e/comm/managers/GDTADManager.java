/*
 * A plain stand-in for the GDT ad SDK, an ad service that is not rebuilt here: only what AdnetAds calls.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

import standin.AdStandIn;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return !TextUtils.isEmpty(appId);
    }

    /** Answers a load for that position id: onNoAD gets the error, or serve serves the ad. */
    public void answer(Object token, String posId, Consumer<AdError> onNoAD, Runnable serve) {
        AdStandIn.answer(token, appId, posId, (code, why) -> onNoAD.accept(new AdError(code, why)), serve);
    }
}
