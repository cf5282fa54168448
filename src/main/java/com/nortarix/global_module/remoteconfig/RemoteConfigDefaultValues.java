package com.nortarix.global_module.remoteconfig;

/**
 * Values used while remote config has none.
 */
public class RemoteConfigDefaultValues {
    /** 0 is a flexible in-app update. */
    public static int IN_APP_UPDATE_TYPE = 0;

    public static class Ads {
        public static int MEDIATOR_BANER_PREORITY = 1;
        public static int MEDIATOR_INTERSTITIAL_PREORITY = 1;
        public static int MEDIATOR_RV_PREORITY = 1;
    }
}
