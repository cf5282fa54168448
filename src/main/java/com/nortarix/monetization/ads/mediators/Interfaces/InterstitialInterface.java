/*
 * The one interstitial query: whether an interstitial is on screen.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

public interface InterstitialInterface {
    boolean isShowing();
}
