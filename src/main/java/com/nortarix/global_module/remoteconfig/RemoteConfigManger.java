/*
 * Lazily made singleton that reads integer settings from Firebase remote config. The mediator
 * priorities are keyed through the Selectors enum, and the in-app update type has a fixed key.
 * Each read builds a map from RemoteConfigDefaultValues, sets it as the Firebase defaults, then
 * returns the value for the key narrowed to int.
 */
package com.nortarix.global_module.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the remote settings from Firebase remote config, with RemoteConfigDefaultValues as
 * defaults.
 */
public class RemoteConfigManger {
    private static final String IN_APP_UPDATE_TYPE = "in_app_update_type";
    private static RemoteConfigManger sInstance;

    /**
     * Each constant carries the remote config key of one ad type's mediator priority.
     */
    public enum Selectors {
        Banner("mediator_banner_priority"),
        Interstitial("mediator_interstitial_priority"),
        RewardedVideo("mediator_rv_priority");

        private final String mKey;

        Selectors(String key) {
            mKey = key;
        }
    }

    public static RemoteConfigManger getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteConfigManger();
        }
        return sInstance;
    }

    /**
     * Example: Selectors.Banner reads "mediator_banner_priority", whose default here is 1.
     */
    public int getMediatorPriority(Selectors selector) {
        return getInt(selector.mKey);
    }

    public int getInAppUpdateType() {
        return getInt(IN_APP_UPDATE_TYPE);
    }

    /**
     * The defaults are set again on each read, since the ads module sets them after start-up.
     */
    private int getInt(String key) {
        // All four keys are listed, so any key these methods read has a default.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(Selectors.Banner.mKey, RemoteConfigDefaultValues.Ads.MEDIATOR_BANER_PREORITY);
        defaults.put(Selectors.Interstitial.mKey, RemoteConfigDefaultValues.Ads.MEDIATOR_INTERSTITIAL_PREORITY);
        defaults.put(Selectors.RewardedVideo.mKey, RemoteConfigDefaultValues.Ads.MEDIATOR_RV_PREORITY);
        defaults.put(IN_APP_UPDATE_TYPE, RemoteConfigDefaultValues.IN_APP_UPDATE_TYPE);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(defaults);
        // The long is cast to int, so a value outside the int range wraps.
        return (int) remoteConfig.getLong(key);
    }
}
