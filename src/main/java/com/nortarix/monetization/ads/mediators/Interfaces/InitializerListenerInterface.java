/*
 * Callbacks naming which mediator finished starting each ad type.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

public interface InitializerListenerInterface {
    void rewardedVideoInitialized(String mediatorName);

    void bannerInitialized(String mediatorName);

    void interstitialInitialized(String mediatorName);
}
