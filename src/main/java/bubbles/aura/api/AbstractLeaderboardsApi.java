/*
 * Forwards score submissions and leaderboard display to the client from getClient(). A score
 * submitted while no client exists is not kept. A display request made without a client records
 * the leaderboard ID and starts a sign-in. processPendingActions() replays that request once after
 * a successful sign-in, and resetPendingActions() drops it after a failure.
 */
package bubbles.aura.api;

import com.nortarix.crosspromotion.CrossPromotion;

public abstract class AbstractLeaderboardsApi implements LeaderboardsApi
{
    private boolean _isLeaderboardshowPending;
    private String _pendingLeaderboardsId;

    @Override
    public void submitScore(String leaderboardId, long score)
    {
        LeaderboardsClientApi leaderboardsClientApi = getClient();
        if (leaderboardsClientApi != null)
        {
            leaderboardsClientApi.submitScore(leaderboardId, score);
        }
    }

    @Override
    public void showLeaderboards(String leaderboardId)
    {
        showLeaderboards(leaderboardId, true);
    }

    @Override
    public void processPendingActions()
    {
        if (_isLeaderboardshowPending)
        {
            _isLeaderboardshowPending = false;
            // The false flag keeps a client that is still missing from starting a second sign-in
            // for the same request.
            showLeaderboards(_pendingLeaderboardsId, false);
        }
    }

    @Override
    public void resetPendingActions()
    {
        _isLeaderboardshowPending = false;
        _pendingLeaderboardsId = null;
    }

    private void showLeaderboards(String leaderboardId, boolean signInIfNeeded)
    {
        LeaderboardsClientApi leaderboardsClientApi = getClient();
        if (leaderboardsClientApi != null)
        {
            CrossPromotion.nativeOpened();
            leaderboardsClientApi.showLeaderboards(leaderboardId);
        } else if (signInIfNeeded)
        {
            _isLeaderboardshowPending = true;
            // Only the latest ID is kept if several requests arrive before sign-in completes.
            _pendingLeaderboardsId = leaderboardId;
            Platform.getApiInstance().signIn();
        }
    }

    protected abstract LeaderboardsClientApi getClient();
}
