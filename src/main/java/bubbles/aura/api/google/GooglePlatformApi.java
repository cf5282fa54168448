/*
 * Provides the Google sign-in flow for the platform layer and wires in the Google leaderboards and
 * achievements wrappers. signIn() launches the interactive sign-in screen, whose result comes back
 * through onActivityResult() to onSignInResult(). silentSignIn() tries to sign in without any UI.
 * Both paths end in handleSignIn(), which turns the outcome into onSignInSuccess() or
 * onSignInFailure().
 */
package bubbles.aura.api.google;

import android.app.Activity;
import android.content.Intent;

import bubbles.aura.api.AbstractPlatformApi;
import bubbles.aura.api.PlatformRequestCode;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.nortarix.crosspromotion.CrossPromotion;

public class GooglePlatformApi extends AbstractPlatformApi
{
    private final GoogleSignInClient _signInClient;

    public GooglePlatformApi(Activity activity)
    {
        super(activity, new GoogleLeaderboardsApi(), new GoogleAchievementsApi());
        // Sign-in asks for the account email plus Games.SCOPE_GAMES_LITE.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Games.SCOPE_GAMES_LITE)
                .build();

        _signInClient = GoogleSignIn.getClient(_activity, gso);
    }

    @Override
    public void signIn()
    {
        CrossPromotion.nativeOpened();
        Intent intent = _signInClient.getSignInIntent();
        _activity.startActivityForResult(intent, PlatformRequestCode.SIGN_IN.getId());
    }

    @Override
    public void silentSignIn()
    {
        handleSignIn(_signInClient.silentSignIn());
    }

    @Override
    protected void onSignInResult(int resultCode, Intent data)
    {
        handleSignIn(GoogleSignIn.getSignedInAccountFromIntent(data));
    }

    private void handleSignIn(Task<GoogleSignInAccount> task)
    {
        OnSuccessListener onSuccess = new OnSuccessListener<GoogleSignInAccount>()
        {
            @Override
            public void onSuccess(GoogleSignInAccount googleSignInAccount)
            {
                onSignInSuccess();
            }
        };
        // The exception's string form becomes the message that onSignInFailure() logs.
        final OnFailureListener onFailure = e -> onSignInFailure(e.toString());

        // A task that has already succeeded is handled at once, so success is reported
        // synchronously. Otherwise the listeners run when the task finishes, and a task that has
        // already failed still has its failure listener called.
        if (task.isSuccessful())
        {
            onSuccess.onSuccess(task.getResult());
        } else
        {
            task.addOnSuccessListener(onSuccess).addOnFailureListener(onFailure);
        }
    }
}
