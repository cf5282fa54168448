/* Stand-in for the AOL (Millennial Media) SDK's MMSDK: records initialization and the app info. */
package com.millennialmedia;

import android.app.Application;

public class MMSDK {
    public static boolean initialized;
    public static AppInfo appInfo;

    public static void initialize(Application application) throws MMException {
        if (application == null) {
            throw new MMException("No application");
        }
        initialized = true;
    }

    public static void setAppInfo(AppInfo appInfo) throws MMException {
        if (!initialized) {
            throw new MMException("MMSDK not initialized");
        }
        MMSDK.appInfo = appInfo;
    }
}
