/*
 * Adapts the Play Games LeaderboardsClient to LeaderboardsClientApi, and scores pass straight
 * through to submitScore.
 */
package bubbles.aura.api.google;

import bubbles.aura.api.LeaderboardsClientApi;
import bubbles.aura.api.Platform;
import bubbles.aura.api.PlatformRequestCode;

import com.google.android.gms.games.LeaderboardsClient;

public class GoogleLeaderboardsClientApi implements LeaderboardsClientApi
{
    private final LeaderboardsClient _leaderboardsClient;

    public GoogleLeaderboardsClientApi(LeaderboardsClient leaderboardsClient)
    {
        _leaderboardsClient = leaderboardsClient;
    }

    @Override
    public void submitScore(String leaderboardId, long score)
    {
        _leaderboardsClient.submitScore(leaderboardId, score);
    }

    @Override
    public void showLeaderboards(String leaderboardId)
    {
        // The intent for the given leaderboard ID is fetched asynchronously and launched from the
        // current platform activity under the LEADERBOARD_UI request code, which
        // AbstractPlatformApi.onActivityResult() does not act on.
        _leaderboardsClient.getLeaderboardIntent(leaderboardId)
                .addOnSuccessListener(intent -> Platform.getApiInstance().getActivity()
                        .startActivityForResult(intent,
                                PlatformRequestCode.LEADERBOARD_UI.getId()));
    }
}
