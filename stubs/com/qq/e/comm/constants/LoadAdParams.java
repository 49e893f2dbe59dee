/*
 * A plain stand-in for the GDT ad SDK, an ad service that is not rebuilt here: only what AdnetAds calls.
 */
package com.qq.e.comm.constants;

public class LoadAdParams {
    private int flowSourceId;
    private String wxAppId;

    public void setFlowSourceId(int flowSourceId) {
        this.flowSourceId = flowSourceId;
    }

    public void setWXAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
