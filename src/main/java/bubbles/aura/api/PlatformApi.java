package bubbles.aura.api;

import android.app.Activity;
import android.content.Intent;

/**
 * The game platform's sign-in, achievements and leaderboards, as one API.
 */
public interface PlatformApi
{
    AchievementsApi getAchievementsApi();

    LeaderboardsApi getLeaderboardsApi();

    /**
     * Gets every result the activity receives, so it must pick out its own request codes.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    Activity getActivity();

    void signIn();

    /**
     * Called on every resume of the launcher activity.
     */
    void silentSignIn();
}
