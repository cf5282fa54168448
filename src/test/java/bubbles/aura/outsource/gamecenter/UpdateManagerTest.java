/*
 * Checks the in-app update flow. The remote config value in_app_update_type picks the update type,
 * UpdateManager checks it against what AppUpdateManager offers, and a started flow shows up as a
 * screen started for a result with request code 420. A type that isn't offered starts nothing, and
 * the process exits only when an immediate flow is cancelled.
 */
package bubbles.aura.outsource.gamecenter;

import static com.nortarix.global_module.crashhandler.handlers.AppCrashHandlerTest.exitStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import bubbles.aura.main.AppTestBase;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class UpdateManagerTest extends AppTestBase {
    /**
     * The two type values passed to remote config and to AppUpdateManager; 2 is used as a type
     * that is neither.
     */
    private static final int FLEXIBLE = 0, IMMEDIATE = 1;

    private IntentForResult check(int type) {
        FirebaseRemoteConfig.getInstance().setValue("in_app_update_type", type);
        UpdateManager.getInstance().checkForUpdate(activity);
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void offeredUpdateStartsTheFlowAndCompletesOnceDownloaded() {
        for (int type : new int[] {FLEXIBLE, IMMEDIATE}) {
            // Reset between the two rounds, so the second type's offer and completed flag start
            // fresh.
            AppUpdateManager.reset();
            AppUpdateManager.offerUpdate(type);
            assertEquals(420, check(type).requestCode);
            AppUpdateManager.reportDownloaded();
            idle();
            assertTrue(AppUpdateManager.completed);
        }
    }

    @Test
    public void otherTypeOrNoOfferStartsNothing() {
        assertNull(check(IMMEDIATE));
        // Both types are offered, yet configuring type 2 starts nothing.
        AppUpdateManager.offerUpdate(FLEXIBLE, IMMEDIATE, 2);
        assertNull(check(2));
    }

    @Test
    public void onlyCancelledImmediateUpdateExitsWith420() {
        AppUpdateManager.offerUpdate(IMMEDIATE);
        Intent flow = check(IMMEDIATE).intent;
        assertEquals((Integer) 420, exitStatus(() -> shadowOf(activity).receiveResult(flow, Activity.RESULT_CANCELED, null)));
        assertNull(exitStatus(() -> shadowOf(activity).receiveResult(flow, Activity.RESULT_OK, null)));
        // Once the configured type is flexible, the same cancelled result no longer exits, so the
        // exit follows the config value at the time of the result.
        FirebaseRemoteConfig.getInstance().setValue("in_app_update_type", FLEXIBLE);
        assertNull(exitStatus(() -> shadowOf(activity).receiveResult(flow, Activity.RESULT_CANCELED, null)));
    }
}
