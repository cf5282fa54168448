/*
 * Robolectric base for the app tests. Before each test it resets the static state of the sign-in,
 * achievements, leaderboards, Facebook token, update, review, remote config, rewarded ad and
 * IronSource classes. It then points all three mediator choices at AdMob, clears premium and
 * native ads, and runs the subclass hook. Only then does it start the process lifecycle provider
 * and the activity through resume, and drain the main looper. After each test it shuts the
 * activity down if it is still alive and clears the default uncaught exception handler.
 */
package bubbles.aura.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.MediationSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its host does, on stand-ins reset to a first start, and stops it after the
 * test, so the process lifecycle and the default crash handler do not outlive it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Drives the activity's lifecycle; set before each test.
     */
    protected ActivityController<BubbleShooterOriginal> controller;
    protected BubbleShooterOriginal activity;

    @Before
    public void resetStandInsAndStart() {
        // No Google account, so the Google achievements and leaderboards clients start as null.
        GoogleSignIn.getClient(null, null).signOut();
        AchievementsClient.unlocked.clear();
        AchievementsClient.increments.clear();
        LeaderboardsClient.scores.clear();
        AccessToken.setCurrentAccessToken(null);
        AppUpdateManager.reset();
        ReviewManager.holdRequest = false;
        FirebaseRemoteConfig.getInstance().reset();
        RewardedAd.userSkips = false;
        IronSource.reset();
        // Set before the activity is built, since the AdsModule constructor reads these choices.
        MediationSelector.BannerMediator = AdsModule.Mediators.AdMob;
        MediationSelector.InterstitialMediator = AdsModule.Mediators.AdMob;
        MediationSelector.RewardedVideoMediator = AdsModule.Mediators.AdMob;
        AdsModule.sIsPremium = false;
        AdsModule.mNativeAdsMachine = null;
        // Runs after the resets and before the start, so a subclass can override any of them.
        beforeStart();
        // The process lifecycle owner is installed before the activity starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // setup takes the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        activity = controller.get();
        // Runs posted work such as the banner's show, which AdsModule posts to the content view.
        idle();
    }

    /** A test's settings that the start must see. */
    protected void beforeStart() {
    }

    @After
    public void stop() {
        // Skips the teardown when a test has already destroyed the activity.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        idle();
        // onCreate may have installed AppCrashHandler through CrashHandler.init; clearing it keeps
        // it from catching exceptions in later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper, such as those posted with View.post.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
