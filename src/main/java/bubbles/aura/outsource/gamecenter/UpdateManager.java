/*
 * Runs Google Play in-app updates, choosing FLEXIBLE or IMMEDIATE from remote config.
 * checkForUpdate queries update info and does one of two things: it completes an already
 * downloaded update, or it starts the update flow with request code 420 and registers the
 * listener. The listener installs the update once its download finishes. When the activity
 * forwards the flow result to onActivityResult, the process exits if an immediate update did not
 * return RESULT_OK.
 */
package bubbles.aura.outsource.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;

public final class UpdateManager {

    /**
     * Result code the activity must pass to onActivityResult so the update result is recognized.
     */
    private static final int UPDATE_REQUEST_CODE = 420;
    private final String ERROR_TAG = "UPDATE_ERROR";

    private static UpdateManager instance;
    private AppUpdateManager appUpdateManager;
    /**
     * Runs on every install state change but acts only once the download has finished.
     */
    private final InstallStateUpdatedListener listener = (InstallState state) -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            onUpdateDownloaded();
        }
    };

    public UpdateManager() {
        // Nothing to do
    }

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * The update type is read again from remote config here, so the current config value decides
     * whether to exit, not the value used to start the flow.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int type = RemoteConfigManger.getInstance().getInAppUpdateType();
        switch (requestCode) {
            case UPDATE_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                    default:
                        // For example, a user who cancels an immediate update gets a result other
                        // than RESULT_OK, and the process exits with status 420. A flexible update
                        // never exits here.
                        if (resultCode != Activity.RESULT_OK && type == AppUpdateType.IMMEDIATE) {
                            System.exit(requestCode);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only FLEXIBLE and IMMEDIATE types start a check; any other configured value turns updates
     * off. The first call makes the AppUpdateManager that later calls reuse, so the listener is
     * unregistered from the manager it was registered with.
     */
    public void checkForUpdate(Activity activity) {
        int appUpdateType = RemoteConfigManger.getInstance().getInAppUpdateType();
        switch (appUpdateType) {
            case AppUpdateType.FLEXIBLE:
            case AppUpdateType.IMMEDIATE:
                if (appUpdateManager == null) {
                    appUpdateManager = AppUpdateManagerFactory.create(activity);
                }

                // Checks that the platform will allow the specified type of update.
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                    // A download finished in an earlier session is installed right away, without
                    // starting a new flow.
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        onUpdateDownloaded();
                    } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        // Starts the flow only if the platform allows this type and the activity
                        // is not closing.
                        if (appUpdateInfo.isUpdateTypeAllowed(appUpdateType) && !activity.isFinishing()) {
                            try {
                                startUpdate(appUpdateInfo, activity, appUpdateType);
                            } catch (IntentSender.SendIntentException e) {
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Skips registration until checkForUpdate has created the manager.
     */
    private void registerListener() {
        if (appUpdateManager == null) {
            return;
        }
        appUpdateManager.registerListener(listener);
    }

    private void startUpdate(
            AppUpdateInfo info, Activity activity,
            @AppUpdateType int appUpdateType) throws IntentSender.SendIntentException {
        if (appUpdateManager == null) {
            return;
        }
        registerListener();
        // The flow's outcome comes back through the activity's onActivityResult with
        // UPDATE_REQUEST_CODE.
        appUpdateManager.startUpdateFlowForResult(info, appUpdateType, activity, UPDATE_REQUEST_CODE);
    }

    private void onUpdateDownloaded() {
        if (appUpdateManager == null) {
            return;
        }
        // Unregistering first keeps later state changes from calling completeUpdate again.
        // completeUpdate then installs the downloaded update and restarts the app.
        appUpdateManager.unregisterListener(listener);
        appUpdateManager.completeUpdate();
    }
}
