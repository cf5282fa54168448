/* Stand-in for Play Games' LeaderboardsClient: records the last submitted score per leaderboard. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    public static final Map<String, Long> scores = new HashMap<>();

    LeaderboardsClient() {
    }

    /**
     * Keeps the last score even if it is lower, whereas Play Games keeps the best one.
     */
    public void submitScore(String id, long score) {
        scores.put(id, score);
    }

    public Task<Intent> getLeaderboardIntent(String id) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard_id", id));
    }
}
