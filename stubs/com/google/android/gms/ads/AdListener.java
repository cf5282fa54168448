/* Stand-in for the AdMob SDK's AdListener: no-op banner ad callbacks to override. */
package com.google.android.gms.ads;

/**
 * Lacks onAdOpened and onAdClosed of the SDK.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
