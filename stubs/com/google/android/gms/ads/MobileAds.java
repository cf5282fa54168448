/* Stand-in for the AdMob SDK's MobileAds: records the app id passed to initialize. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String appId;

    public static void initialize(Context context, String appId) {
        MobileAds.appId = appId;
    }
}
