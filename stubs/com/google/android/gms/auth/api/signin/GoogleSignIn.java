/* Stand-in for Google Sign-In's GoogleSignIn: reads the chosen account from the sign-in result and remembers it. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    // Last signed-in account; cleared by GoogleSignInClient.signOut().
    static GoogleSignInAccount last;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("account");
        if (email == null) {
            return Tasks.forException(new Exception("sign-in failed: no account"));
        }
        last = new GoogleSignInAccount(email);
        return Tasks.forResult(last);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return last;
    }
}
