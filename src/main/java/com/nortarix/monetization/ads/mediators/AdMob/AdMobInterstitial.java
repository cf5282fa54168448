package com.nortarix.monetization.ads.mediators.AdMob;

import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;

/**
 * No AdMob interstitial is shown in this version.
 */
public class AdMobInterstitial implements InterstitialInterface {
    /**
     * Always false, as this class shows nothing.
     */
    @Override
    public boolean isShowing() {
        return false;
    }
}
