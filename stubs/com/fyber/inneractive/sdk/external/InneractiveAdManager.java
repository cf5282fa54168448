/* Stand-in for the Fyber SDK's InneractiveAdManager: records the app id passed to initialize. */
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {
    public static String appId;

    public static void initialize(Context context, String appId) {
        InneractiveAdManager.appId = appId;
    }
}
