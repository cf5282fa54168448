/*
 * Declares unlocking, incrementing and showing achievements, plus processing or resetting pending
 * actions.
 */
package bubbles.aura.api;

public interface AchievementsApi
{
    void unlock(String achievementId);

    void increment(String achievementId, int steps);

    void processPendingActions();

    void resetPendingActions();

    void showAchievements();
}
