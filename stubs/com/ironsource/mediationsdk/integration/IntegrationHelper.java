/* Stand-in for the IronSource SDK's IntegrationHelper: logs the current init state in one line. */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

public class IntegrationHelper {
    /**
     * Checks nothing here; IronSource's helper verifies the installed adapters.
     */
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "app key " + IronSource.appKey + ", ad units " + IronSource.initializedUnits);
    }
}
