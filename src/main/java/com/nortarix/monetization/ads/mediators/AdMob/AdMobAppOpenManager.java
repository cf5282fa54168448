/*
 * Loads one AdMob app-open ad at a time and shows it when the process returns to the foreground.
 * After the shown ad is dismissed, it loads the next one. fetchAd must have completed a load
 * before showAdIfAvailable can show anything. On API 29 and above, the constructor subscribes to
 * the process lifecycle (driving onStart) and to the given activity's lifecycle (updating
 * mActivity), which supplies the load context. Below API 29, neither is registered, so showing and
 * fetching only happen on explicit calls. The static mIsShowingAd is shared by every instance and
 * exposed to other classes.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdMobAppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AdMobAppOpenManager";
    private static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
    /**
     * Static, so it guards against two app-open ads showing at once even across instances; other
     * classes can read it through getIsShowingAd.
     */
    private static final AtomicBoolean mIsShowingAd = new AtomicBoolean(false);
    private final AdsModule mAdsModule;

    private AppOpenAd mAppOpenAd = null;
    /**
     * Prevents overlapping loads; it is set only by fetchAd's compareAndSet and cleared on every
     * path that ends or skips a load.
     */
    private final AtomicBoolean mIsLoading = new AtomicBoolean(false);
    /**
     * Set true by a successful load and reset on load failure or ad dismissal; isAdAvailable needs
     * it together with a non-null mAppOpenAd.
     */
    private final AtomicBoolean mIsLoaded  = new AtomicBoolean(false);
    /**
     * Context used for loading; it starts as the constructor's activity and follows that
     * activity's lifecycle events.
     */
    private Activity mActivity;

    public static AtomicBoolean getIsShowingAd() {
        return mIsShowingAd;
    }

    /** Request an ad. */
    public void fetchAd() {
        // Check if fetching is needed.
        if (isAdAvailable()) {
            Logger.logmsg("nortarix_app_open_ad", "Ad is already available aborting fetch");
            return;
        }
        if (mIsLoading.compareAndSet(false, true)) {
            Logger.logmsg("nortarix_app_open_ad", "Ad is not available fetching one");
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                /**
                 * Called when the app open ad is loaded and ready to be displayed.
                 *
                 * @param ad The loaded app open ad.
                 */
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    // isAdAvailable also needs mAppOpenAd, so it turns true only once the
                    // assignment below has run.
                    mIsLoading.set(false);
                    mIsLoaded.set(true);
                    Logger.logmsg("nortarix_app_open_ad", "Open ad loaded");
                    super.onAdLoaded(ad);
                    mAppOpenAd = ad;
                }

                /**
                 * Called when an app open ad has failed to load.
                 *
                 * @param loadAdError the error.
                 */
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // No retry is scheduled here; another fetchAd call is needed to try again.
                    mIsLoading.set(false);
                    mIsLoaded.set(false);
                    Logger.logmsg("nortarix_app_open_ad", "Open ad failed to load because [%s]", loadAdError.getMessage());
                    super.onAdFailedToLoad(loadAdError);
                }
            };
            AdRequest request = getAdRequest();
            try {
                // With no current activity nothing loads, so mIsLoading is cleared for later fetches.
                if (getActivity() != null) {
                    Logger.logmsg("nortarix_app_open_ad", "Invoked call to load add");
                    // Requests a portrait app-open ad, using the current activity as context and
                    // the unit id from resources.
                    AppOpenAd.load(getActivity(),getAdUnitId(),request,AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                } else {
                    mIsLoading.set(false);
                }
            }
            catch (Exception exception) {
                // Clearing the flag lets a later fetchAd attempt a new load after the exception.
                mIsLoading.set(false);
                Logger.logmsg("nortarix_app_open_ad", "Tried to invoke a call to load add but an exception has benn thrown [%s]", exception.getMessage());
            }
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    private String getAdUnitId() {
        // The unit id is read through AdsModule._activity, not through mActivity.
        return AdsModule._activity.getResources().getString(R.string.admob_ad_open_id);
    }

    /**
     * True if either the selected interstitial or the exit interstitial exists and is currently
     * showing.
     */
    private boolean isOtherInterstitialShowing() {
        return (mAdsModule.getSelectedInterstitial() != null && mAdsModule.getSelectedInterstitial().isShowing()) || (mAdsModule.getInterOnExit() != null && mAdsModule.getInterOnExit().isShowing());
    }

    public boolean isAdAvailable() {
        return mAppOpenAd != null && mIsLoaded.get();
    }

    public AdMobAppOpenManager(Activity activity, AdsModule module) {
        Logger.logmsg("nortarix_app_open_ad", "App open object created");

        this.mActivity = activity;
        this.mAdsModule = module;
        // Activity-level registration reports events for this one activity only, so mActivity
        // alternates between that activity and null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getActivity().registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }
    /**
     * Called through the lifecycle adapter when the whole process reaches ON_START, meaning the
     * app comes to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Logger.logmsg("nortarix_app_open_ad", "Life cycle stage is onStart. calling to show ad if available");
    }

    /**
     * Gates are checked in order: premium user, then no ready ad, then another interstitial on
     * screen. Any of them ends the call without showing or fetching.
     */
    public void showAdIfAvailable() {
        Logger.logmsg("nortarix_app_open_ad", "Got a call to show ad");

        // If the user is premium or the app open ad is not available, do not show ad.
        if (AdsModule.sIsPremium) {
            Logger.logmsg("nortarix_app_open_ad", "User is premium. Aborting to show request");
            return;
        }
        if (!isAdAvailable()) {
            Logger.logmsg("nortarix_app_open_ad", "Ad is not available. Aborting to show request");
            return;
        }

        if (isOtherInterstitialShowing()) {
            Logger.logmsg("nortarix_app_open_ad", "Other interstitial is showing. Aborting to show request" );
            return;
        }

        // Claims the shared showing slot; if another ad already holds it, control goes to the else
        // branch instead.
        if (mIsShowingAd.compareAndSet(false, true)) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Logger.logmsg("nortarix_app_open_ad", "Ad dismissed");
                            // Drops the used ad and frees the slot, then fetchAd loads a
                            // replacement, since an app-open ad is shown only once.
                            mAppOpenAd = null;
                            mIsShowingAd.set(false);
                            mIsLoaded.set(false);
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Logger.logmsg("nortarix_app_open_ad", "Ad failed to show. reason is [%s]",adError.getMessage());
                            // Frees the slot but keeps the loaded ad and mIsLoaded, so a later
                            // call can try to show the same ad again.
                            mIsShowingAd.set(false);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Logger.logmsg("nortarix_app_open_ad", "Ad shown");
                            mIsShowingAd.set(true);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Logger.logmsg("nortarix_app_open_ad", "Ad clicked");
                            // Reports the tap to the native bridge in addition to the logging
                            // above.
                            AdsModule.sBridge.reportEventAdOpenTap();
                        }
                    };
            mAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            Logger.logmsg("nortarix_app_open_ad", "Invoking a call to show");
            // The ad is shown 75 ms later on the Looper of the calling thread, over
            // AdsModule._activity rather than mActivity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAppOpenAd.show(AdsModule._activity);
                }
            },75);
        } else {
            // Reached when the showing slot was already taken; a fetch starts only if the ad has
            // become unavailable by now.
            if (!isAdAvailable()) {
                Logger.logmsg("nortarix_app_open_ad", "Ad is not available fetching new one.");
                fetchAd();
            } else
                Logger.logmsg("nortarix_app_open_ad", "Can not show ad.");
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Started and resumed both record the activity, so the latest one to come forward is used
        // as the load context.
        mActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference on destroy, so loads are skipped until the activity starts again.
        mActivity = null;
    }
}
