/*
 * AdMob banner that lives in the activity's content view. create builds the AdView and its
 * listener. show attaches the view, invisible, at the bottom centre and starts the first load. The
 * listener makes the view visible and sets the loaded flag once an ad arrives, and it reports
 * impressions and clicks both to the app's bridge and to Firebase. create must run before any call
 * that uses the view.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdEvents;
import com.nortarix.monetization.ads.AdType;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.FireBaseAnalytics;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;

/**
 * An AdMob banner added at the bottom of the activity's content, shown once loaded.
 */
public class AdMobBanner implements BannerInterface {
    /**
     * Null until create.
     */
    private AdView mAdView;
    /**
     * Starts false; the listener sets it true after a load and false after a failure.
     */
    private boolean mIsLoaded;

    @Override
    public void create() {
        mAdView = new AdView(AdsModule._activity);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AdsModule._activity.getString(R.string.admob_banner_id));
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Logger.logmsg("MediatorAdMob", "Banner ad loaded");
                mIsLoaded = true;
                // Shows the view that show added as invisible; a later refresh leaves it visible.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Logger.logmsg("MediatorAdMob", "Banner ad failed to load [%s]", error.getMessage());
                // Visibility is left as it is here.
                mIsLoaded = false;
            }

            @Override
            public void onAdImpression() {
                // "adMobBanner" names this banner in the bridge's reports.
                AdsModule.sBridge.reportEventBannerShown("adMobBanner");
                FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_IMPRESSION);
            }

            @Override
            public void onAdClicked() {
                AdsModule.sBridge.reportEventBannerTap("adMobBanner");
                FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_TAP);
            }
        });
    }

    @Override
    public void destroy() {
        // Detached first, so the destroyed view is no longer in the layout.
        remove();
        mAdView.destroy();
    }

    @Override
    public void onResume() {
        mAdView.resume();
    }

    @Override
    public void onPause() {
        mAdView.pause();
    }

    @Override
    public void show() {
        AdsModule._activity.runOnUiThread(() -> {
            // The parent check means repeated show calls add and load only once; after remove,
            // show attaches and loads again.
            if (mAdView.getParent() == null) {
                // Hidden until loaded, so a half-loaded ad is never shown.
                mAdView.setVisibility(View.INVISIBLE);
                ((ViewGroup) AdsModule.sActivityContentView).addView(mAdView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                // The load starts only after the view is attached.
                mAdView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public void remove() {
        // Does nothing when the view is not attached, so calling it twice is harmless.
        if (mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }

    @Override
    public void refresh() {
        // Loads a new ad into the same view, attached or not, without changing its visibility.
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public int getHeight() {
        // The standard 50 dp banner height in this screen's pixels, e.g. 150 px at density 3.
        return AdSize.BANNER.getHeightInPixels(AdsModule._activity);
    }

    @Override
    public boolean isLoaded() {
        // Reflects only the latest load result.
        return mIsLoaded;
    }

    @Override
    public void setLoadListener(AdListener listener) {
    }
}
