/*
 * A plain stand-in for the Pangle ad SDK, an ad service that is not rebuilt here: only what PartnerAds calls.
 */
package com.bytedance.sdk.openadsdk;

/** A location the app may hand the SDK; PartnerAds hands none. */
public class TTLocation {
}
