package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * Starts one mediator's SDK for each ad type.
 */
public interface InitializerInterface {
    void setListener(InitializerListenerInterface listener);

    /**
     * Each init has a matching check for whether it finished.
     */
    void initRewardedVideo();

    boolean rewardedVideoInitialized();

    void initInterstitial();

    boolean interstitialInitialized();

    void initBanner();

    boolean bannerInitialized();
}
