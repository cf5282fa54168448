/* Stand-in for Play Core's AppUpdateManager: reports offered updates, starts the update screen, tracks listeners and completion. */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class AppUpdateManager {
    public static boolean completed;
    // Update types of the offered update; null when no update is offered.
    private static int[] offered;
    private static final Set<InstallStateUpdatedListener> listeners = new LinkedHashSet<>();

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(offered == null
                ? new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN, new int[0])
                : new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN, offered));
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (!info.isUpdateTypeAllowed(updateType)) {
            return false;
        }
        activity.startActivityForResult(new Intent("com.google.android.play.core.UPDATE").putExtra("update_type", updateType), requestCode);
        return true;
    }

    /**
     * Only raises the completed flag; the Play Core call installs the downloaded update and
     * restarts the app.
     */
    public Task<Void> completeUpdate() {
        completed = true;
        return Tasks.forResult(null);
    }

    /**
     * offerUpdate, reportDownloaded and reset have no Play Core counterpart; they set the static
     * state that every instance reads.
     */
    public static void offerUpdate(int... allowedTypes) {
        offered = allowedTypes.clone();
    }

    public static void reportDownloaded() {
        InstallState state = new InstallState(InstallStatus.DOWNLOADED);
        new Handler(Looper.getMainLooper()).post(() -> {
            // A copy, since a listener may unregister itself while being told.
            for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                listener.onStateUpdate(state);
            }
        });
    }

    public static void reset() {
        offered = null;
        listeners.clear();
        completed = false;
    }
}
