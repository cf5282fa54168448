/* Stand-in for Firebase Remote Config: in-app defaults overridden by values a test sets. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    public long getLong(String key) {
        // The set value wins, then the default; a value that is not a number is skipped.
        for (Object value : new Object[] {values.get(key), defaults.get(key)}) {
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            if (value != null) {
                try {
                    return Long.parseLong(value.toString().trim());
                } catch (NumberFormatException e) {
                    // not numeric
                }
            }
        }
        return 0;
    }

    /**
     * Takes effect at once; in Firebase, values change only after a fetch and activate.
     */
    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public void reset() {
        values.clear();
    }
}
