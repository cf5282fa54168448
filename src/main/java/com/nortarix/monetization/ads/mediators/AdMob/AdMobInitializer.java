/*
 * Starts the ad SDKs as soon as an instance is constructed. It first calls MobileAds with the app
 * id from resources, then runs the per-network setup helpers, and sets isInitialized to true once
 * they return. All of this work happens in the constructor, so AdsModule._activity must already be
 * set before one is built. setListener stores the listener and at once reports interstitial,
 * banner and rewarded video as ready under the AdMob mediator name, because the init methods here
 * do nothing.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.util.Log;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.android.gms.ads.MobileAds;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;
import com.millennialmedia.AppInfo;
import com.millennialmedia.MMException;
import com.millennialmedia.MMSDK;

public class AdMobInitializer implements InitializerInterface {
    private InitializerListenerInterface mInitializationListener;

    private boolean rewardedVideoInitiallized = false;
    private boolean isInitialized = false;

    public AdMobInitializer() {
        // The app id is read from the activity's resources, so a null AdsModule._activity throws
        // here before any other SDK setup runs.
        MobileAds.initialize(
                AdsModule._activity,
                AdsModule._activity.getResources().getString(R.string.admob_app_id));

        // The Flurry, Applovin, MoPub and Smaato helpers are empty, so only the AOL and Fyber
        // steps do any work in this sequence.
        Reskinner_Flurry();
        Reskinner_Applovin();
        Reskinner_AOL();
        Reskinner_Fyber();
        Reskinner_MoPub();
        Reskinner_Smaato();

        isInitialized = true;
    }

    @Override
    public void setListener( InitializerListenerInterface listener) {
        mInitializationListener = listener;

        // These callbacks fire synchronously inside setListener, so the listener must be ready to
        // act as soon as it is passed in, and a null listener throws on this line.
        mInitializationListener.interstitialInitialized(AdsModule.Mediators.AdMob.name());
        mInitializationListener.bannerInitialized(AdsModule.Mediators.AdMob.name());
        mInitializationListener.rewardedVideoInitialized(AdsModule.Mediators.AdMob.name());
    }

    @Override
    public void initRewardedVideo() {
    }

    @Override
    public boolean rewardedVideoInitialized() {
        return rewardedVideoInitiallized;
    }

    @Override
    public void initInterstitial() {
    }

    @Override
    public boolean interstitialInitialized() {
        return false;
    }

    @Override
    public void initBanner() {
    }

    @Override
    public boolean bannerInitialized() {
        return false;
    }

    private void trackingLog(String text, String text2) {
        Log.i("AdsDebug", text + " : AdMob Init : " + text2);
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    private void Reskinner_Flurry() {
    }

    private void Reskinner_Applovin() {
    }

    private void Reskinner_AOL() {

        // The site id comes from the AOL_id resource string.
        AppInfo appInfo = new AppInfo();
        appInfo.setSiteId(AdsModule._activity.getResources().getString(R.string.AOL_id));

        // An MMException from initialize or setAppInfo is printed and swallowed, so construction
        // still goes on to the Fyber step.
        try {
            MMSDK.initialize(AdsModule._activity.getApplication());
            MMSDK.setAppInfo(appInfo);
        } catch (MMException e) {
            // Didn't work, but won't crash.
            e.printStackTrace();
        }
    }

    private void Reskinner_Fyber() {
        // The Fyber_id resource string and the activity go to InneractiveAdManager without a try
        // block, unlike the AOL step.
        String fyber_app_id = AdsModule._activity.getResources().getString(R.string.Fyber_id);
        InneractiveAdManager.initialize(AdsModule._activity, fyber_app_id);
    }

    private void Reskinner_MoPub() {
    }

    private void Reskinner_Smaato() {
    }
}
