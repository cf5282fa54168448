package bubbles.aura.main;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app in its host, Robolectric: `mvn -q test -Dtest=Start`. Does the host's part only and
 * prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // Sends Robolectric's log to standard out, so the app's log is printed while it runs.
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        // The user turns the stored logging setting on; the application, made from the manifest,
        // then starts and reads it.
        PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putBoolean("logging_enabled", true).commit();
        // Called only after the commit above, so the start reads logging as on; run before it, the
        // setting would still be unset.
        application.onCreate();
        // Set up before the activity, so ProcessLifecycleOwner has its initializer run when the
        // activity starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The intent a launcher would send, taken from the package's launcher entry.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Robolectric.buildActivity(BubbleShooterOriginal.class, launch).setup();
        System.out.println("Started " + application.getClass().getSimpleName() + " and "
                + BubbleShooterOriginal._activity.getClass().getSimpleName());
    }
}
