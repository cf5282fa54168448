/*
 * Adapts the Play Games AchievementsClient to the AchievementsClientApi interface that the
 * abstract achievements logic uses. Unlock and increment calls pass straight through.
 */
package bubbles.aura.api.google;

import bubbles.aura.api.AchievementsClientApi;
import bubbles.aura.api.Platform;
import bubbles.aura.api.PlatformRequestCode;

import com.google.android.gms.games.AchievementsClient;

public class GoogleAchievementsClientApi implements AchievementsClientApi
{
    private final AchievementsClient _achievementsClient;

    public GoogleAchievementsClientApi(AchievementsClient achievementsClient)
    {
        _achievementsClient = achievementsClient;
    }

    @Override
    public void unlock(String achievementId)
    {
        _achievementsClient.unlock(achievementId);
    }

    @Override
    public void increment(String achievementId, int steps)
    {
        _achievementsClient.increment(achievementId, steps);
    }

    @Override
    public void showAchievements()
    {
        // The achievements intent arrives asynchronously and is launched from the current platform
        // activity with the ACHIEVEMENTS_UI request code. If fetching it fails, no listener runs
        // and nothing opens.
        _achievementsClient.getAchievementsIntent()
                .addOnSuccessListener(intent -> Platform.getApiInstance().getActivity()
                        .startActivityForResult(intent,
                                PlatformRequestCode.ACHIEVEMENTS_UI.getId()));
    }
}
