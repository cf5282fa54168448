package com.nortarix.monetization.ads;

/**
 * Build-time ad settings, read as constants.
 */
public class AppConfig {
    /** When on, every mediator is started for every ad type. */
    public static final boolean ENABLE_WATER_FALL = false;
}
