/*
 * Uncaught-exception handler that keeps track of the current activity through lifecycle callbacks
 * registered in its constructor. On a crash, it acts only if an activity is alive and a home
 * activity is configured. In that case it optionally reports the throwable to Firebase Analytics
 * and Crashlytics according to CrashHandler's configuration, finishes the live activity and starts
 * the home activity with CLEAR_TOP. In every case the process then exits.
 */
package com.nortarix.global_module.crashhandler.handlers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nortarix.global_module.crashhandler.CrashHandler;

public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Analytics event name under which sendFirebaseEvent logs the message and stack trace.
     */
    private static final String FIREBASE_EVENT_NAME = "crash_handler";

    /**
     * Tracks the last created or resumed activity; cleared when that activity is destroyed.
     */
    private Activity liveActivity;

    /**
     * Must be constructed before the activities to be tracked are created or resumed, because
     * liveActivity only changes when these callbacks fire.
     */
    public AppCrashHandler(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                liveActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                liveActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the tracked activity itself is destroyed. Destroying an older
                // activity after a newer one was resumed therefore keeps the newer one.
                if (liveActivity == activity) {
                    liveActivity = null;
                }
            }
        });
    }

    private void sendCrashlyticsEvent(final Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Builds the event bundle from the throwable's toString and its stack frames. liveActivity
     * serves as the context, which uncaughtException has already checked is non-null.
     */
    private void sendFirebaseEvent(final Throwable e) {
        Bundle params = new Bundle(3);
        params.putString("message", e.toString() != null ? e.toString() : "null");

        StackTraceElement[] stackTraceElements = e.getStackTrace();
        String stackTrace = "";
        // One frame per line with a trailing newline; for example, frames a and b give "a\nb\n",
        // and an empty trace gives an empty string.
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            stackTrace += stackTraceElement.toString() + "\n";
        }
        params.putString("stacktrace", stackTrace);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(liveActivity);
        firebaseAnalytics.logEvent(FIREBASE_EVENT_NAME, params);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Without a live activity or a configured home activity, no event is sent and no restart
        // happens; only the exit below runs.
        if (liveActivity != null && CrashHandler.getInstance().getConfiguration().getHomeActivity() != null) {
            Intent intent = new Intent(CrashHandler.getInstance().getConfiguration().getContext(), CrashHandler.getInstance().getConfiguration().getHomeActivity());
            if (CrashHandler.getInstance().getConfiguration().isEnableFirebaseEventEnabled()) sendFirebaseEvent(e);
            if (CrashHandler.getInstance().getConfiguration().isCrashlyticsEventEnabled())sendCrashlyticsEvent(e);
            // CLEAR_TOP lets an existing instance of the home activity in the task be brought
            // forward, with the activities above it removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            liveActivity.finish();
            liveActivity.startActivity(intent);
        }
        // Runs on every path with status 0. The exception is not passed on to any previously
        // installed handler.
        System.exit(0);
    }
}
