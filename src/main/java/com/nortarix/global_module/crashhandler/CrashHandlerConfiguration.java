/*
 * Immutable set of crash-handling options, filled through the nested Builder. It holds the
 * Application, an optional home activity class and three on/off switches that all start as true.
 * build() copies the Builder's current values, so changing the Builder afterwards does not affect
 * a configuration already built. AppCrashHandler reads the home activity, context and both event
 * switches from it.
 */
package com.nortarix.global_module.crashhandler;

import android.app.Activity;
import android.app.Application;

public class CrashHandlerConfiguration {
    private Application context;
    private boolean enableFirebaseEvent;
    private boolean enableCrashlyticsEvent;
    private boolean enableAppCrashHandler;
    /**
     * Stays null unless setHomeActivity was called; AppCrashHandler restarts into this class only
     * when it is non-null.
     */
    private Class<?> homeActivity;

    private CrashHandlerConfiguration(CrashHandlerConfiguration.Builder builder) {
        context = builder.application;
        homeActivity = builder.homeActivity;
        enableAppCrashHandler = builder.enableAppCrashHandler;
        enableFirebaseEvent = builder.enableFirebaseEvent;
        enableCrashlyticsEvent = builder.enableCrashlyticsEvent;
    }

    public Application getContext() {
        return context;
    }

    public Class<?> getHomeActivity() {
        return homeActivity;
    }

    public boolean isAppCrashHandlerEnabled() {
        return enableAppCrashHandler;
    }

    public boolean isCrashlyticsEventEnabled() {
        return enableCrashlyticsEvent;
    }

    public boolean isEnableFirebaseEventEnabled() {
        return enableFirebaseEvent;
    }

    public static class Builder {
        private Application application;
        private Class<?> homeActivity;
        private boolean enableFirebaseEvent;
        private boolean enableCrashlyticsEvent;
        private boolean enableAppCrashHandler;

        /**
         * The application is required up front; the three switches default to true and the home
         * activity is left null.
         */
        public Builder(Application application) {
            this.application = application;
            enableAppCrashHandler = true;
            enableFirebaseEvent = true;
            enableCrashlyticsEvent = true;
        }

        /**
         * Copies each field at this moment into a new configuration; calling it twice yields two
         * independent objects.
         */
        public CrashHandlerConfiguration build() {
            return new CrashHandlerConfiguration(this);
        }

        public CrashHandlerConfiguration.Builder enableAppCrashHandler(boolean enableAppCrashHandler) {
            this.enableAppCrashHandler = enableAppCrashHandler;
            return this;
        }

        public CrashHandlerConfiguration.Builder enableCrashlyticsEvent(boolean enableCrashlyticsEvent) {
            this.enableCrashlyticsEvent = enableCrashlyticsEvent;
            return this;
        }

        public CrashHandlerConfiguration.Builder enableFirebaseEvent(boolean enableFirebaseEvent) {
            this.enableFirebaseEvent = enableFirebaseEvent;
            return this;
        }

        /**
         * Accepts only Activity subclasses, although the value is stored as Class<?>.
         */
        public CrashHandlerConfiguration.Builder setHomeActivity(Class<? extends Activity> homeActivity) {
            this.homeActivity = homeActivity;
            return this;
        }
    }
}
