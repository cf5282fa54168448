package com.nortarix.global_module;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * What the shared modules need from the app: its activity, context, preferences and analytics,
 * and the ad event reports.
 */
public interface BridgeInterfaceHeader {
    /**
     * eventSessionIndex names the ad source, e.g. "adMobBanner" or "AdMobRV".
     */
    void reportEventInterstitialShown(String eventSessionIndex);

    void reportEventInterstitialTap(String eventSessionIndex);

    void reportEventBannerShown(String eventSessionIndex);

    void reportEventBannerTap(String eventSessionIndex);

    boolean hasVideoAd();

    void reportVideoStarted(String eventSessionIndex);

    void reportVideoTap(String eventSessionIndex);

    void reportVideoEnded(String eventSessionIndex);

    /**
     * Optional: does nothing unless an implementation overrides it.
     */
    default void reportEventAdOpenTap() {
    }

    Activity getActivity();

    FirebaseAnalytics getFireBaseAnalyticsInstance();

    Context getContext();

    /**
     * The same preferences the shared modules read settings from.
     */
    SharedPreferences getSharedPreferncesInstance();
}
