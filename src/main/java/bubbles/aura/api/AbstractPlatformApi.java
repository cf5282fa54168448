/*
 * Holds the activity and the achievements and leaderboards wrappers, and routes sign-in outcomes
 * to them. onActivityResult() reacts only to the SIGN_IN request code and hands it to the
 * subclass's onSignInResult(). The subclass must report back through onSignInSuccess() or
 * onSignInFailure() so that queued actions are replayed or discarded.
 */
package bubbles.aura.api;

import android.app.Activity;
import android.content.Intent;

import com.nortarix.global_module.Logger;

public abstract class AbstractPlatformApi implements PlatformApi
{

    protected final Activity _activity;
    protected final LeaderboardsApi _leaderboardsApi;
    protected final AchievementsApi _achievementsApi;

    public AbstractPlatformApi(Activity activity, LeaderboardsApi leaderboardsApi,
            AchievementsApi achievementsApi)
    {
        _activity = activity;
        _leaderboardsApi = leaderboardsApi;
        _achievementsApi = achievementsApi;
    }

    @Override
    public AchievementsApi getAchievementsApi()
    {
        return _achievementsApi;
    }

    @Override
    public LeaderboardsApi getLeaderboardsApi()
    {
        return _leaderboardsApi;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == PlatformRequestCode.SIGN_IN.getId())
        {
            onSignInResult(resultCode, data);
        }
    }

    @Override
    public Activity getActivity()
    {
        return _activity;
    }

    protected void onSignInSuccess()
    {
        // Achievements run first, so their queued unlocks and increments are flushed before the
        // leaderboard's pending screen request is replayed.
        _achievementsApi.processPendingActions();
        _leaderboardsApi.processPendingActions();
    }

    protected void onSignInFailure(String errorMessage)
    {
        _achievementsApi.resetPendingActions();
        _leaderboardsApi.resetPendingActions();

        // The failure text is logged under the "qa_notifications" tag.
        Logger.logmsg("qa_notifications", errorMessage);
    }

    protected abstract void onSignInResult(int resultCode, Intent data);
}
