/* Stand-in for Google Sign-In's GoogleSignInClient: sign-in intent, silent sign-in from the remembered account, sign-out. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Only hands back the remembered account; Google Sign-In may instead refresh it over the
     * network.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.last;
        return account != null
                ? Tasks.forResult(account)
                : Tasks.forException(new Exception("sign-in required: no signed-in account"));
    }

    public Task<Void> signOut() {
        GoogleSignIn.last = null;
        return Tasks.forResult(null);
    }
}
