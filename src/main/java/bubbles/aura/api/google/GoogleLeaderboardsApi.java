/*
 * Supplies the abstract base with a Google Play Games leaderboards client, built anew on each call
 * from the platform's activity and the last signed-in Google account.
 */
package bubbles.aura.api.google;

import android.app.Activity;

import bubbles.aura.api.AbstractLeaderboardsApi;
import bubbles.aura.api.LeaderboardsClientApi;
import bubbles.aura.api.Platform;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

public class GoogleLeaderboardsApi extends AbstractLeaderboardsApi
{
    /**
     * A client for the last signed-in account, or null while signed out.
     */
    @Override
    protected LeaderboardsClientApi getClient()
    {
        // Platform.setApiInstance must have run first, or getApiInstance returns null and this
        // call throws.
        Activity activity = Platform.getApiInstance().getActivity();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        // The account is read on every call, so a sign-in or sign-out shows in the next client.
        return account == null ? null
                : new GoogleLeaderboardsClientApi(Games.getLeaderboardsClient(activity, account));
    }
}
