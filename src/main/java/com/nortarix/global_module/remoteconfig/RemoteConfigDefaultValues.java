/*
 * Static, changeable defaults for the remote settings; RemoteConfigManger copies them into the
 * Firebase defaults on each read.
 */
package com.nortarix.global_module.remoteconfig;

import com.google.android.play.core.install.model.AppUpdateType;

/**
 * Values used while remote config has none.
 */
public class RemoteConfigDefaultValues {
    /**
     * Flexible in-app updates unless remote config gives another type.
     */
    public static int IN_APP_UPDATE_TYPE = AppUpdateType.FLEXIBLE;

    public static class Ads {
        public static int MEDIATOR_BANER_PREORITY = 1;
        public static int MEDIATOR_INTERSTITIAL_PREORITY = 1;
        public static int MEDIATOR_RV_PREORITY = 1;
    }
}
