/*
 * Keeps the configuration passed to init in a lazily made singleton. When that configuration
 * enables it, init also replaces the process-wide default uncaught exception handler with
 * AppCrashHandler.
 */
package com.nortarix.global_module.crashhandler;

import com.nortarix.global_module.crashhandler.handlers.AppCrashHandler;

/**
 * Keeps the crash handler's configuration and installs AppCrashHandler when it is enabled.
 */
public class CrashHandler {
    private static CrashHandler instance;
    private CrashHandlerConfiguration configuration;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * A second call overwrites the stored configuration; a disabled configuration leaves any
     * earlier handler in place.
     */
    public void init(CrashHandlerConfiguration configuration) {
        this.configuration = configuration;
        if (configuration.isAppCrashHandlerEnabled()) {
            Thread.setDefaultUncaughtExceptionHandler(new AppCrashHandler(configuration.getContext()));
        }
    }

    /**
     * Null until init has run.
     */
    public CrashHandlerConfiguration getConfiguration() {
        return configuration;
    }
}
