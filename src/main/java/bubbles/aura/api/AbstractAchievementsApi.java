/*
 * Records achievement unlocks and step increments, sending them to the client from getClient()
 * when one exists and otherwise queuing them in the default SharedPreferences. Unlock IDs are kept
 * in the string set "pubAch". Increment IDs go in "pubAchInc", and each one's summed steps are
 * stored as an int under the achievement ID itself. After a sign-in succeeds,
 * processPendingActions() flushes both queues and then opens the achievements screen if a show
 * request had started that sign-in.
 */
package bubbles.aura.api;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nortarix.crosspromotion.CrossPromotion;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractAchievementsApi implements AchievementsApi
{

    /**
     * Set when showAchievements() had to start a sign-in. processPendingActions() consumes it and
     * resetPendingActions() clears it.
     */
    private boolean _isAchievementShowPending;

    @Override
    public void unlock(String achievementId)
    {
        AchievementsClientApi achievementsClientApi = getClient();
        if (achievementsClientApi != null)
        {
            achievementsClientApi.unlock(achievementId);
        } else
        {
            // No client yet: queue the unlock until the next successful sign-in
            final SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(Platform.getApiInstance().getActivity());
            // The set returned by getStringSet must not be changed in place, so a copy is edited
            // and written back. Adding an ID that is already queued leaves the set as it was.
            Set<String> publishedData = new HashSet<>(preferences.getStringSet("pubAch", new HashSet<>()));
            publishedData.add(achievementId);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet("pubAch", publishedData);
            editor.commit();
        }
    }

    @Override
    public void increment(String achievementId, int steps)
    {
        AchievementsClientApi achievementsClientApi = getClient();
        if (achievementsClientApi != null)
        {
            achievementsClientApi.increment(achievementId, steps);
        } else
        {
            // No client yet: accumulate the steps until the next successful sign-in
            final SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(Platform.getApiInstance().getActivity());
            Set<String> publishedData = new HashSet<>(preferences.getStringSet("pubAchInc", new HashSet<>()));
            publishedData.add(achievementId);

            // Steps add to any total already queued, so increment(id, 2) then increment(id, 3)
            // while no client exists stores 5 under id.
            int currentValue = preferences.getInt(achievementId, 0) + steps;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet("pubAchInc", publishedData);
            editor.putInt(achievementId, currentValue);
            editor.commit();
        }
    }

    @Override
    public void processPendingActions()
    {
        // Queued data is sent before any pending achievements screen is opened.
        postPendingData();
        showPendingAchievementsIntent();
    }

    @Override
    public void resetPendingActions()
    {
        _isAchievementShowPending = false;
    }

    @Override
    public void showAchievements()
    {
        showAchievements(true);
    }

    private void showAchievements(boolean signInIfNeeded)
    {
        AchievementsClientApi achievementsClientApi = getClient();
        if (achievementsClientApi != null)
        {
            CrossPromotion.nativeOpened();
            achievementsClientApi.showAchievements();
        } else if (signInIfNeeded)
        {
            _isAchievementShowPending = true;
            Platform.getApiInstance().signIn();
        }
    }

    private void showPendingAchievementsIntent()
    {
        if (_isAchievementShowPending)
        {
            _isAchievementShowPending = false;
            // Passing false means a client that is still missing does not start another sign-in,
            // so one show request triggers at most one sign-in.
            showAchievements(false);
        }
    }

    private void postPendingData()
    {
        AchievementsClientApi achievementsClientApi = getClient();

        final SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(Platform.getApiInstance().getActivity());
        SharedPreferences.Editor editor = preferences.edit();
        // Each queued unlock is replayed once. The queues are then replaced with empty sets and
        // the per-ID step counters removed, all in a single commit.
        Set<String> publishedData = preferences.getStringSet("pubAch", new HashSet<>());
        for (String value : publishedData)
        {
            achievementsClientApi.unlock(value);
        }
        publishedData = preferences.getStringSet("pubAchInc", new HashSet<>());
        for (String value : publishedData)
        {
            int incValue = preferences.getInt(value, 0);
            // The whole accumulated total goes out in one call, for example 5 steps for an ID
            // incremented by 2 and then by 3.
            achievementsClientApi.increment(value, incValue);
            editor.remove(value);
        }

        editor.putStringSet("pubAch", new HashSet<>());
        editor.putStringSet("pubAchInc", new HashSet<>());
        editor.commit();
    }

    protected abstract AchievementsClientApi getClient();
}
