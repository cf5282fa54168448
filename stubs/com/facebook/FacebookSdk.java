/* Stand-in for the Facebook SDK's FacebookSdk: remembers whether it was initialized and the app context. */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static boolean initialized;
    private static Context applicationContext;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        initialized = true;
    }
}
