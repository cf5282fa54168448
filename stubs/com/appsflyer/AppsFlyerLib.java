/* Stand-in for the AppsFlyer SDK's AppsFlyerLib: keeps the dev key and whether tracking was started. */
package com.appsflyer;

import android.content.Context;

public final class AppsFlyerLib {
    private static AppsFlyerLib instance;

    public String devKey;
    public boolean started;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, Context context) {
        this.devKey = devKey;
        return this;
    }

    /**
     * Only sets a flag; sends nothing.
     */
    public void start(Context context) {
        started = true;
    }
}
