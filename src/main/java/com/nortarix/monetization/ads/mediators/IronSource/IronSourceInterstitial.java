package com.nortarix.monetization.ads.mediators.IronSource;

import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;

/**
 * No IronSource interstitial is shown in this version.
 */
public class IronSourceInterstitial implements InterstitialInterface
{
    /**
     * Always false, as this class shows nothing.
     */
    @Override
    public boolean isShowing()
    {
        return false;
    }
}
