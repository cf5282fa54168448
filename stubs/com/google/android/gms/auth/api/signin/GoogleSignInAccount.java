/* Stand-in for Google Sign-In's GoogleSignInAccount: a signed-in account known by its email. */
package com.google.android.gms.auth.api.signin;

/**
 * No getEmail(), unlike Google Sign-In.
 */
public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }
}
