/* Stand-in for the Facebook SDK's CallbackManager: turns the log-in screen's result into token + callback. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.LinkedHashSet;
import java.util.Set;

public class CallbackManager {
    // Set by LoginManager.registerCallback (the two live in different packages).
    public FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE) {
            return false;
        }
        LoginManager login = LoginManager.getInstance();
        Set<String> permissions = new LinkedHashSet<String>(login.pendingPermissions);
        login.pendingPermissions.clear();
        FacebookCallback<LoginResult> callback = loginCallback;
        // In this stub the token comes straight from an access_token extra on the result intent;
        // the Facebook SDK builds it from its own log-in result.
        String tokenString = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
        } else if (resultCode == Activity.RESULT_OK && tokenString != null) {
            AccessToken old = AccessToken.getCurrentAccessToken();
            if (old != null) {
                permissions.addAll(old.getPermissions());
            }
            AccessToken token = new AccessToken(tokenString, permissions);
            AccessToken.setCurrentAccessToken(token);
            if (callback != null) {
                callback.onSuccess(new LoginResult(token));
            }
        } else if (callback != null) {
            callback.onError(new FacebookException("Log-in returned no access token"));
        }
        return true;
    }
}
