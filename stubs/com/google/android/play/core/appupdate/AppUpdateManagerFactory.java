/* Stand-in for Play Core's AppUpdateManagerFactory: makes an AppUpdateManager. */
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    /**
     * The context is ignored here, unlike Play Core's factory.
     */
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
