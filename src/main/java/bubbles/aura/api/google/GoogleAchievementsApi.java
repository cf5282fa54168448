/*
 * Supplies the abstract base with a Google Play Games achievements client, built anew on each call
 * from the platform's activity and the last signed-in Google account.
 */
package bubbles.aura.api.google;

import android.app.Activity;

import bubbles.aura.api.AbstractAchievementsApi;
import bubbles.aura.api.AchievementsClientApi;
import bubbles.aura.api.Platform;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

public class GoogleAchievementsApi extends AbstractAchievementsApi
{
    /**
     * A client for the last signed-in account, or null while signed out.
     */
    @Override
    protected AchievementsClientApi getClient()
    {
        // Platform.setApiInstance must have run first, or getApiInstance returns null and this
        // call throws.
        Activity activity = Platform.getApiInstance().getActivity();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        // The account is read on every call, so a sign-in or sign-out shows in the next client.
        return account == null ? null
                : new GoogleAchievementsClientApi(Games.getAchievementsClient(activity, account));
    }
}
