/*
 * Declares score submission and leaderboard display, plus processing or resetting pending actions.
 */
package bubbles.aura.api;

public interface LeaderboardsApi
{
    void submitScore(String leaderboardId, long score);

    void showLeaderboards(String leaderboardId);

    void processPendingActions();

    void resetPendingActions();
}
