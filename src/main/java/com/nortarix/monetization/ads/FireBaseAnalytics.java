package com.nortarix.monetization.ads;

import android.os.Bundle;

import java.util.Locale;

/**
 * Ad events for Firebase analytics, sent through the app's bridge.
 */
public class FireBaseAnalytics {
    /**
     * Logs one event named after the event, e.g. "banner_impression", with the ad type as a
     * parameter.
     */
    public static void reportFireBaseRegularAdEvent(AdType type, AdEvents event) {
        Bundle params = new Bundle();
        params.putString("ad_type", type.name().toLowerCase(Locale.US));
        // Needs AdsModule's bridge, so it works only after an AdsModule is built. Locale.US keeps
        // names the same in any device locale.
        AdsModule.sBridge.getFireBaseAnalyticsInstance().logEvent(event.name().toLowerCase(Locale.US), params);
    }
}
