/* Stand-in for the IronSource SDK's IronSource: records init state, loads banners and plays rewarded videos. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Consumer;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    public static String appKey;
    public static final Set<AD_UNIT> initializedUnits = EnumSet.noneOf(AD_UNIT.class);
    public static Boolean consent;
    public static String userId;
    public static boolean userSkips;

    private static RewardedVideoListener rewardedVideoListener;
    private static boolean rewardedVideoAvailable;

    public static void init(Activity activity, String appKey, AD_UNIT... units) {
        IronSource.appKey = appKey;
        for (AD_UNIT unit : units) {
            initializedUnits.add(unit);
            if (unit == AD_UNIT.REWARDED_VIDEO) {
                // Marks a video ready at once, unlike IronSource, which must fetch ads over the
                // network before availability turns true.
                setRewardedVideoAvailable(true);
            }
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        boolean initialized = initializedUnits.contains(AD_UNIT.BANNER);
        // Reports success or failure from init state alone, with no ad request, unlike IronSource,
        // which fetches a banner from the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerListener listener = banner.getBannerListener();
            if (listener == null) {
                return;
            }
            if (initialized) {
                listener.onBannerAdLoaded();
            } else {
                listener.onBannerAdLoadFailed(new IronSourceError(1, "Banner ad unit not initialized"));
            }
        });
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setUserId(String userId) {
        IronSource.userId = userId;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo(String placementName) {
        if (!rewardedVideoAvailable) {
            toListener(l -> l.onRewardedVideoAdShowFailed(new IronSourceError(2, "No rewarded video available")));
            return;
        }
        toListener(RewardedVideoListener::onRewardedVideoAdOpened);
        toListener(RewardedVideoListener::onRewardedVideoAdStarted);
        // The reward depends only on the userSkips flag here, not on a real viewer watching the
        // video.
        if (!userSkips) {
            Placement placement = new Placement(placementName);
            toListener(l -> l.onRewardedVideoAdRewarded(placement));
            toListener(RewardedVideoListener::onRewardedVideoAdEnded);
        }
        toListener(RewardedVideoListener::onRewardedVideoAdClosed);
        // The shown video is used up; the next one is ready straight away.
        setRewardedVideoAvailable(false);
        setRewardedVideoAvailable(true);
    }

    public static void reset() {
        appKey = null;
        initializedUnits.clear();
        consent = null;
        userId = null;
        userSkips = false;
        rewardedVideoAvailable = false;
        rewardedVideoListener = null;
    }

    private static void setRewardedVideoAvailable(boolean available) {
        if (rewardedVideoAvailable != available) {
            rewardedVideoAvailable = available;
            toListener(l -> l.onRewardedVideoAvailabilityChanged(available));
        }
    }

    // Delivers to the listener set at delivery time, on the main looper.
    private static void toListener(Consumer<RewardedVideoListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardedVideoListener != null) {
                call.accept(rewardedVideoListener);
            }
        });
    }
}
