/*
 * load requests an ad and reports availability to the listener. canShow is true while an ad is
 * held. show takes the held ad and marks the result skipped until the reward callback clears the
 * mark. On dismissal it reports the result, marks the video unavailable and starts the next load.
 * setListener must run before load, because the load callbacks call the listener directly.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;

/**
 * An AdMob rewarded video: loads one ad at a time; a show ends in one finished result, skipped
 * unless the reward was earned, and loads the next ad.
 */
public class AdMob_RewardedVideo implements RewardedVideoInterface {
    /**
     * Set by VideoAds.setRewardedVideo, which AdsModule calls before load.
     */
    private RewardedVideoListenerInterfce mListener;
    /**
     * The loaded ad waiting to be shown; null before a load completes, after a failure and once
     * shown.
     */
    private RewardedAd mRewardedAd;
    /**
     * Reset to true at each show and cleared by the reward callback.
     */
    private boolean mIsSkipped;

    @Override
    public void load() {
        Logger.logmsg("Rewarded_Videos", "AdMob Rewarded loading");
        // Each call starts another request; whichever callback arrives last decides the held ad.
        RewardedAd.load(AdsModule._activity, AdsModule._activity.getString(R.string.admob_rewarded_id),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        mRewardedAd = ad;
                        mListener.videoAvailable(true);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Logger.logmsg("Rewarded_Videos", "AdMob Rewarded failed to load [%s]", error.getMessage());
                        // Dropping the ad keeps canShow false until a later load succeeds; no
                        // retry is made here.
                        mRewardedAd = null;
                        mListener.videoAvailable(false);
                    }
                });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setListener(RewardedVideoListenerInterfce listener) {
        mListener = listener;
    }

    @Override
    public CharSequence getMediatorName() {
        return AdsModule.Mediators.AdMob.name();
    }

    @Override
    public boolean canShow() {
        return mRewardedAd != null;
    }

    @Override
    public void show(final String zone) {
        // Precondition: canShow is true; with no held ad, ad is null here.
        RewardedAd ad = mRewardedAd;
        // A shown ad cannot be shown again.
        mRewardedAd = null;
        // Example: if the user closes early, no reward arrives and dismissal reports skipped=true;
        // a reward that arrives before dismissal makes it false.
        mIsSkipped = true;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // "AdMobRV" names this source in the bridge's reports.
                AdsModule.sBridge.reportVideoStarted("AdMobRV");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Reports the result, then unavailable, then loads again; a successful load makes
                // the video available again.
                mListener.videoFinished(zone, mIsSkipped);
                mListener.videoAvailable(false);
                load();
            }
        });
        // Counts the full-screen ad as a native screen opened over the game.
        CrossPromotion.nativeOpened();
        ad.show(AdsModule._activity, reward -> {
            // Reward earned: the dismissal that follows reports not skipped.
            mIsSkipped = false;
            AdsModule.sBridge.reportVideoEnded("AdMobRV");
        });
    }

    @Override
    public void hide() {
    }
}
