package com.nortarix.crosspromotion;

import com.nortarix.global_module.Logger;

/**
 * Cross promotion keeps count of the native screens (sign-in, stores, ads) opened over the game.
 */
public class CrossPromotion {
    /**
     * Kept for the life of the process; it is never reset or saved.
     */
    private static int sNativeOpenedCount;

    public static void nativeOpened() {
        sNativeOpenedCount++;
        Logger.logmsg("cross_promotion", "Native screen opened [%d]", sNativeOpenedCount);
    }
}
