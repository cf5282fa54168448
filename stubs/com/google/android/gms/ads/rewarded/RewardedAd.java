/* Stand-in for the AdMob SDK's RewardedAd: loads at once; a show opens the ad screen, rewards unless skipped, then closes. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /**
     * The AdMob SDK has no such field; while it is true, shows grant no reward.
     */
    public static boolean userSkips;

    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback loadCallback) {
        // Loads always succeed one main-loop turn later, with the arguments ignored.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback shown = callback;
        Handler main = new Handler(Looper.getMainLooper());
        activity.startActivity(new Intent("com.google.android.gms.ads.AD_SCREEN"));
        if (shown != null) {
            shown.onAdShowedFullScreenContent();
        }
        if (!userSkips) {
            main.post(() -> rewardListener.onUserEarnedReward(new RewardItem() {
            }));
        }
        if (shown != null) {
            main.post(shown::onAdDismissedFullScreenContent);
        }
    }
}
