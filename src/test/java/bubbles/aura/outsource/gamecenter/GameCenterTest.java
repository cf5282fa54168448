/*
 * Exercises the Play Games bridge through GameCenter and the platform API. Opening leaderboards or
 * achievements while signed out first starts a sign-in screen, and scores, unlocks and steps asked
 * for while signed out are queued until an account arrives. The test answers sign-in with an
 * Intent that carries an account extra or none. It then checks what LeaderboardsClient and
 * AchievementsClient recorded and what was kept in the default shared preferences.
 */
package bubbles.aura.outsource.gamecenter;

import static bubbles.aura.api.PlatformRequestCode.ACHIEVEMENTS_UI;
import static bubbles.aura.api.PlatformRequestCode.LEADERBOARD_UI;
import static bubbles.aura.api.PlatformRequestCode.SIGN_IN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import bubbles.aura.api.AchievementsApi;
import bubbles.aura.api.Platform;
import bubbles.aura.api.PlatformRequestCode;
import bubbles.aura.main.AppTestBase;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.nortarix.global_module.Logger;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameCenterTest extends AppTestBase {
    /**
     * Classic, levels and puzzle scores all land under this one leaderboard id, as the first test
     * shows.
     */
    private static final String BOARD = "leaderboard_highest_level";

    /** The next screen started for a result, checked for its request code. */
    private Intent next(PlatformRequestCode code) {
        var started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(code.getId(), started.requestCode);
        return started.intent;
    }

    /** The sign-in screen comes back RESULT_OK, with the account or with none. */
    private void answer(Intent request, String account) {
        // An Intent without the account extra stands for a sign-in that came back with no account.
        Intent data = account == null ? new Intent() : new Intent().putExtra("account", account);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void leaderboardOpensAfterSignInAndTakesScoresOnlySignedIn() {
        // Sent before sign-in, this score reaches no client: the score map is still empty after
        // the leaderboard request.
        GameCenter.submitScoreClassic(1);
        GameCenter.showClassicLeaderBoard();
        assertTrue(LeaderboardsClient.scores.isEmpty());
        answer(next(SIGN_IN), "a@b.c");
        assertEquals(BOARD, next(LEADERBOARD_UI).getStringExtra("leaderboard_id"));
        GameCenter.submitScoreClassic(10);
        // Each later submit replaces the value under the same id, so the map holds only the newest
        // score, 10, then 20, then 30.
        assertEquals(Map.of(BOARD, 10L), LeaderboardsClient.scores);
        GameCenter.submitScoreLevels(20);
        assertEquals(Map.of(BOARD, 20L), LeaderboardsClient.scores);
        GameCenter.submitScorePuzzle(30);
        assertEquals(Map.of(BOARD, 30L), LeaderboardsClient.scores);
    }

    @Test
    public void achievementsOpenAfterSignInAndMilestonesUnlock() {
        GameCenter.showAchievements();
        answer(next(SIGN_IN), "a@b.c");
        next(ACHIEVEMENTS_UI);
        // 7 is no milestone, so nothing unlocks; each listed level unlocks exactly
        // achievement_win_level_<n>, growing the set by one per call.
        GameCenter.submitScoreForAchievePuzzle(7);
        assertTrue(AchievementsClient.unlocked.isEmpty());
        Set<String> expected = new HashSet<>();
        for (int level : new int[] {5, 10, 20, 40, 60, 80, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600}) {
            GameCenter.submitScoreForAchievePuzzle(level);
            expected.add("achievement_win_level_" + level);
            assertEquals(expected, AchievementsClient.unlocked);
        }
    }

    @Test
    public void silentSignInOnResumeWithRememberedAccountReplaysTheQueue() {
        GameCenter.submitScoreForAchievePuzzle(20);
        // An account remembered from an earlier sign-in.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("account", "a@b.c"));
        assertTrue(AchievementsClient.unlocked.isEmpty());
        // Resuming triggers a silent sign-in with the remembered account, which replays the queued
        // level-20 unlock.
        controller.pause().resume();
        idle();
        assertEquals(Set.of("achievement_win_level_20"), AchievementsClient.unlocked);
    }

    @Test
    public void signInWithoutAccountDropsPendingScreensKeepsQueueAndLogs() {
        Logger.setJavaLogFlagEnable(true);
        GameCenter.submitScoreForAchievePuzzle(5);
        // Both screens ask for sign-in, so two SIGN_IN requests start; only the first is answered.
        GameCenter.showClassicLeaderBoard();
        GameCenter.showAchievements();
        Intent request = next(SIGN_IN);
        next(SIGN_IN);
        // An answer with no account drops both pending screens and logs a "no account" message
        // under qa_notifications, which needs the Java log flag set above.
        answer(request, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowLog.getLogsForTag("qa_notifications").get(0).msg.contains("no account"));
        // A later sign-in with an account opens no dropped screen but still posts the level-5
        // unlock queued before the failure.
        Platform.getApiInstance().signIn();
        answer(next(SIGN_IN), "a@b.c");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Set.of("achievement_win_level_5"), AchievementsClient.unlocked);
    }

    @Test
    public void signedOutUnlocksAndStepsQueueAndArePostedOnceAfterSignIn() {
        AchievementsApi api = Platform.getApiInstance().getAchievementsApi();
        GameCenter.submitScoreForAchievePuzzle(10);
        // Signed-out steps add up in preferences: 2 then 3 stores 5 under the achievement id
        // "inc", whose id goes into pubAchInc while unlocks go into pubAch.
        api.increment("inc", 2);
        api.increment("inc", 3);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(Set.of("achievement_win_level_10"), prefs.getStringSet("pubAch", null));
        assertEquals(Set.of("inc"), prefs.getStringSet("pubAchInc", null));
        assertEquals(5, prefs.getInt("inc", 0));
        assertTrue(AchievementsClient.increments.isEmpty() && AchievementsClient.unlocked.isEmpty());
        Platform.getApiInstance().signIn();
        answer(next(SIGN_IN), "a@b.c");
        controller.pause().resume(); // the silent sign-in replays what is left: nothing
        idle();
        // After sign-in the unlock and the summed 5 steps are posted once, the stored count is
        // removed, and both pending sets remain as empty sets rather than missing keys.
        assertEquals(Set.of("achievement_win_level_10"), AchievementsClient.unlocked);
        assertEquals(Map.of("inc", 5), AchievementsClient.increments);
        assertFalse(prefs.contains("inc"));
        assertEquals(Set.of(), prefs.getStringSet("pubAch", null));
        assertEquals(Set.of(), prefs.getStringSet("pubAchInc", null));
    }
}
