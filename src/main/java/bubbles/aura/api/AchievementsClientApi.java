package bubbles.aura.api;

/**
 * A signed-in platform's achievements client.
 */
public interface AchievementsClientApi
{
    void unlock(String achievementId);

    /**
     * steps is added to the achievement's progress, not set as a total.
     */
    void increment(String achievementId, int steps);

    void showAchievements();
}
