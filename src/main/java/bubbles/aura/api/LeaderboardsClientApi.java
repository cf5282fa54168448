package bubbles.aura.api;

/**
 * A signed-in platform's leaderboards client.
 */
public interface LeaderboardsClientApi
{
    void submitScore(String leaderboardId, long score);

    /**
     * Opens the leaderboards screen for the given board id.
     */
    void showLeaderboards(String leaderboardId);
}
