/*
 * Holds the default shared preferences in a static field that init sets and the other methods
 * read. Before init, getBool throws and getInstance returns null; isInitialised tells the two
 * states apart.
 */
package com.nortarix.global_module.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored settings: the default shared preferences.
 */
public class SharedPreferncesManager {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // A later call replaces the stored preferences.
        sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isInitialised() {
        return sPreferences != null;
    }

    public static SharedPreferences getInstance() {
        return sPreferences;
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return sPreferences.getBoolean(key, defaultValue);
    }
}
