/*
 * Static wrappers that post leaderboard and achievement calls to the UI thread through
 * Platform.getApiInstance(). Each leaderboard show or submit method uses the same
 * leaderboard_highest_level id, so classic, puzzle and levels scores all land on one board.
 * Achievement unlocking depends on exact level milestones handled in submitScoreForAchievePuzzle.
 */
package bubbles.aura.outsource.gamecenter;

import bubbles.aura.R;
import bubbles.aura.api.AchievementsApi;
import bubbles.aura.api.Platform;
import bubbles.aura.main.BubbleShooterOriginal;

public class GameCenter {

    public GameCenter() {

    }

    /**
     * The leaderboard id is read from resources inside the runnable, on the UI thread, at each
     * call.
     */
    public static void showClassicLeaderBoard() {

        BubbleShooterOriginal._activity.runOnUiThread(() ->
                Platform.getApiInstance().getLeaderboardsApi().showLeaderboards(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level)));
    }

    /**
     * Shows the same board as showClassicLeaderBoard.
     */
    public static void showPuzzleLeaderBoard() {

        BubbleShooterOriginal._activity.runOnUiThread(() ->
                Platform.getApiInstance().getLeaderboardsApi().showLeaderboards(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level)));
    }

    /**
     * Shows the same board as the classic and puzzle methods.
     */
    public static void showLevelsLeaderBoard() {

        BubbleShooterOriginal._activity.runOnUiThread(() ->
                Platform.getApiInstance().getLeaderboardsApi().showLeaderboards(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level)));
    }

    /**
     * Opens the platform's achievements screen on the UI thread.
     */
    public static void showAchievements() {

        BubbleShooterOriginal._activity.runOnUiThread(() ->
                Platform.getApiInstance().getAchievementsApi().showAchievements());
    }

    public static void submitAchievement(final int id) {

        BubbleShooterOriginal._activity.runOnUiThread(() -> {


        });
    }

    public static void increaseAchieve(final int id) {

        BubbleShooterOriginal._activity.runOnUiThread(() -> {


        });
    }

    /**
     * The score is passed unchanged to the shared board.
     */
    public static void submitScoreClassic(final int score) {

        BubbleShooterOriginal._activity.runOnUiThread(() ->
                Platform.getApiInstance().getLeaderboardsApi().submitScore(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level), score));
    }

    /**
     * Submits to the same board as submitScoreClassic.
     */
    public static void submitScoreLevels(final int score) {

        BubbleShooterOriginal._activity.runOnUiThread(() ->
                Platform.getApiInstance().getLeaderboardsApi().submitScore(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level), score));
    }

    /**
     * Submits to the same board as submitScoreClassic.
     */
    public static void submitScorePuzzle(final int score) {

        BubbleShooterOriginal._activity.runOnUiThread(() ->
                Platform.getApiInstance().getLeaderboardsApi().submitScore(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level), score));
    }

    public static void submitScoreForAchieve(final int score) {

        BubbleShooterOriginal._activity.runOnUiThread(() -> {

        });

    }


    /**
     * Unlocks an achievement only when level equals one of the listed milestones. For example, 40
     * unlocks achievement_win_level_40, while 45 unlocks nothing. Reaching a higher milestone does
     * not unlock the lower ones, so each milestone level must be reported.
     */
    public static void submitScoreForAchievePuzzle(final int level) {

        BubbleShooterOriginal._activity.runOnUiThread(() -> {

            // The API is fetched inside the runnable, so it is obtained on the UI thread at the
            // time the unlock runs.
            AchievementsApi api = Platform.getApiInstance().getAchievementsApi();

            // There is no default branch, so any level outside the list is ignored.
            switch (level) {
                case 5:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_5));
                    break;
                case 10:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_10));
                    break;
                case 20:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_20));
                    break;
                case 40:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_40));
                    break;
                case 60:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_60));
                    break;
                case 80:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_80));
                    break;
                case 100:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_100));
                    break;
                case 150:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_150));
                    break;
                case 200:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_200));
                    break;
                case 250:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_250));
                    break;
                case 300:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_300));
                    break;
                case 350:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_350));
                    break;
                case 400:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_400));
                    break;
                case 450:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_450));
                    break;
                case 500:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_500));
                    break;
                case 550:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_550));
                    break;
                case 600:
                    api.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_600));
                    break;
            }
        });
    }
}
