package com.nortarix.monetization.ads;

import android.app.Activity;
import android.view.View;

import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobAppOpenManager;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.MediationSelector;
import com.nortarix.monetization.nativeads.NativeAdsMachine;

/**
 * The ads of one activity: starts the selected mediators, shows the banner at the bottom, keeps
 * the rewarded video and the app-open ad, and follows the activity's lifecycle.
 */
public class AdsModule {
    public enum Mediators {
        AdMob,
        IronSource,
        MoPub
    }

    public enum SelectorAdType {
        Banner,
        Interstitial,
        RewardedVideo
    }

    /**
     * These statics hold the latest activity and bridge; building a second AdsModule overwrites
     * the first's.
     */
    public static Activity _activity;
    public static BridgeInterfaceHeader sBridge;
    public static boolean sIsPremium;
    public static boolean sBannerMarginsON;
    public static View sActivityContentView;
    /** Stays null: there are no native ads in this version. */
    public static NativeAdsMachine mNativeAdsMachine;

    private final MediationSelector mMediationSelector;
    private final InterstitialInterface mSelectedInterstitial;
    private final BannerInterface mBanner;
    private RewardedVideoInterface mRewardedVideo;

    public AdsModule(Activity activity, BridgeInterfaceHeader bridge) {
        _activity = activity;
        sBridge = bridge;
        // The banner is added to this content view, so it is looked up before the banner is made.
        sActivityContentView = activity.findViewById(android.R.id.content);

        // Initialization starts before the selected mediators are asked for their ads.
        mMediationSelector = new MediationSelector(this);
        mMediationSelector.startInitialization();
        mSelectedInterstitial = mMediationSelector.getInterstitial(MediationSelector.InterstitialMediator);

        mBanner = mMediationSelector.getBanner(MediationSelector.BannerMediator);
        // With no banner for the selected mediator mBanner stays null, and the lifecycle methods
        // skip it.
        if (mBanner != null) {
            mBanner.create();
            // The banner is shown once the content view is attached to the window.
            sActivityContentView.post(mBanner::show);
        }

        // The app-open manager is not kept; fetchAd starts its work.
        new AdMobAppOpenManager(activity, this).fetchAd();
    }

    /**
     * Makes, listens to and loads the selected mediator's rewarded video.
     */
    public void createRewardedVideo() {
        // A second call replaces the held video and the one VideoAds shows.
        mRewardedVideo = mMediationSelector.getRewardedVideo(MediationSelector.RewardedVideoMediator);
        if (mRewardedVideo == null) {
            return;
        }
        Logger.logmsg("Rewarded_Videos", "Creating rewarded video of [%s]", mRewardedVideo.getMediatorName());
        // VideoAds sets the listener before load, which reports availability through it.
        VideoAds.setRewardedVideo(mRewardedVideo);
        mRewardedVideo.load();
    }

    public InterstitialInterface getSelectedInterstitial() {
        return mSelectedInterstitial;
    }

    /** There is no exit interstitial in this version. */
    public InterstitialInterface getInterOnExit() {
        return null;
    }

    /**
     * Either ad may be absent: the banner when none is selected, the video before
     * createRewardedVideo.
     */
    public void onResume() {
        if (mBanner != null) {
            mBanner.onResume();
        }
        if (mRewardedVideo != null) {
            mRewardedVideo.onResume();
        }
    }

    public void onPause() {
        if (mBanner != null) {
            mBanner.onPause();
        }
        if (mRewardedVideo != null) {
            mRewardedVideo.onPause();
        }
    }

    /**
     * Destroying the banner also takes its view out of the layout.
     */
    public void onDestroy() {
        if (mBanner != null) {
            mBanner.destroy();
        }
        if (mRewardedVideo != null) {
            mRewardedVideo.onDestroy();
        }
    }
}
