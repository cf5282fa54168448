/* Stand-in for Firebase Crashlytics: keeps recorded exceptions in memory. */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    public final List<Throwable> recorded = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /**
     * Keeps it in memory; Crashlytics instead sends a non-fatal report.
     */
    public void recordException(Throwable throwable) {
        recorded.add(throwable);
    }
}
