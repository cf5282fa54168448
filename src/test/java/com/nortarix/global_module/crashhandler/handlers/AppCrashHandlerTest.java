/*
 * Tests the default uncaught-exception handler installed for the app. A crash is reported as a
 * crash_handler analytics event and to Crashlytics, the live activity is finished, the home
 * activity is restarted with CLEAR_TOP, and the process exits with status 0. exitStatus traps
 * System.exit so the test JVM survives, and other tests reuse it. The configuration can switch
 * both reports off, and when no activity is alive the handler only exits.
 */
package com.nortarix.global_module.crashhandler.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import bubbles.aura.main.AppTestBase;
import bubbles.aura.main.BubbleShooterOriginal;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nortarix.global_module.crashhandler.CrashHandler;
import com.nortarix.global_module.crashhandler.CrashHandlerConfiguration;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppCrashHandlerTest extends AppTestBase {
    /**
     * A single exception instance, so the reports can be compared with it by identity, by toString
     * and by its first stack frame.
     */
    private final RuntimeException crash = new RuntimeException("boom");

    /** Runs r with System.exit trapped; gives the exit status, or null when it did not exit. */
    public static Integer exitStatus(Runnable r) {
        // The installed manager allows every permission but turns each exit into a
        // SecurityException carrying the status, e.g. exit(420) becomes the message "420".
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("" + status); }
        });
        try {
            r.run();
            return null;
        } catch (SecurityException e) {
            return Integer.valueOf(e.getMessage());
        } finally {
            // Done in finally, so normal exits come back even when r throws some other exception.
            System.setSecurityManager(null);
        }
    }

    private List<Pair<String, Bundle>> events() {
        return FirebaseAnalytics.getInstance(activity).events;
    }

    /** Crashes through the handler the start installed, with the reports cleared first. */
    private Integer crash(Thread.UncaughtExceptionHandler handler) {
        // Clears both report lists, so the counts that follow see only this crash.
        events().clear();
        FirebaseCrashlytics.getInstance().recorded.clear();
        return exitStatus(() -> handler.uncaughtException(Thread.currentThread(), crash));
    }

    @Test
    public void crashIsReportedAndRestartsTheHomeActivity() {
        assertEquals((Integer) 0, crash(Thread.getDefaultUncaughtExceptionHandler()));
        assertEquals(1, events().size());
        assertEquals("crash_handler", events().get(0).first);
        Bundle params = events().get(0).second;
        assertEquals(crash.toString(), params.getString("message"));
        // The stacktrace parameter begins with the exception's first frame and a newline.
        assertTrue(params.getString("stacktrace").startsWith(crash.getStackTrace()[0] + "\n"));
        assertEquals(List.of(crash), FirebaseCrashlytics.getInstance().recorded);
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(BubbleShooterOriginal.class.getName(), home.getComponent().getClassName());
        // The flags equal exactly CLEAR_TOP, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void anEarlierActivityDestroyedLeavesTheLaterOneToRestartFrom() {
        // A plain Activity is started and then the app's activity is destroyed, so the later one
        // is the only live activity: it is finished and restarts the home activity.
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        controller.pause().stop().destroy();
        assertEquals((Integer) 0, crash(Thread.getDefaultUncaughtExceptionHandler()));
        assertEquals(1, events().size());
        assertTrue(later.isFinishing());
        assertEquals(BubbleShooterOriginal.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesOffReportNothingAndWithoutLiveActivityItOnlyExits() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Re-initialises the singleton with both reports off; the handler captured above follows
        // this new configuration, so the crash reports nothing yet still restarts home.
        CrashHandler.getInstance().init(new CrashHandlerConfiguration.Builder(activity.getApplication())
                .setHomeActivity(BubbleShooterOriginal.class)
                .enableFirebaseEvent(false).enableCrashlyticsEvent(false).build());
        assertEquals((Integer) 0, crash(handler));
        assertTrue(events().isEmpty() && FirebaseCrashlytics.getInstance().recorded.isEmpty());
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // With a default build and the only activity destroyed, the crash still exits with 0 but
        // reports nothing and starts no activity.
        CrashHandler.getInstance().init(new CrashHandlerConfiguration.Builder(activity.getApplication())
                .setHomeActivity(BubbleShooterOriginal.class).build());
        controller.pause().stop().destroy();
        assertEquals((Integer) 0, crash(handler));
        assertTrue(events().isEmpty() && FirebaseCrashlytics.getInstance().recorded.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
