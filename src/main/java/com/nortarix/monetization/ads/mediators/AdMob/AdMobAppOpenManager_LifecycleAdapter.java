/*
 * Routes lifecycle events to AdMobAppOpenManager, and only ON_START has an effect: it calls
 * onStart, subject to the logger's approval when a logger is given.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdMobAppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AdMobAppOpenManager mReceiver;

    AdMobAppOpenManager_LifecycleAdapter(AdMobAppOpenManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The ON_ANY pass is skipped because the receiver has no method for it.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
        }
    }
}
