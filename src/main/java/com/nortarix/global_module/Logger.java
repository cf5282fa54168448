package com.nortarix.global_module;

import android.util.Log;

/**
 * Java side logging, on only when the flag is set.
 */
public class Logger {
    /**
     * Off by default, so nothing logs until setJavaLogFlagEnable(true).
     */
    private static boolean sJavaLogFlagEnable;

    public static void setJavaLogFlagEnable(boolean enable) {
        sJavaLogFlagEnable = enable;
    }

    public static boolean isLoggingEnabled() {
        return sJavaLogFlagEnable;
    }

    /**
     * A message given no arguments is logged as it is, so it may hold '%'.
     */
    public static void logmsg(String tag, String format, Object... args) {
        if (sJavaLogFlagEnable) {
            // Formatting happens only when logging is on, so disabled logging skips String.format.
            Log.i(tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
