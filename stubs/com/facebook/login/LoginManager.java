/* Stand-in for the Facebook SDK's LoginManager: starts the log-in screen and registers log-in callbacks. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    // Permissions of the log-in in progress; read and cleared by CallbackManager.
    public final List<String> pendingPermissions = new ArrayList<String>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.loginCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions, "read");
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions, "publish");
    }

    private void logIn(Activity activity, Collection<String> permissions, String type) {
        pendingPermissions.clear();
        pendingPermissions.addAll(permissions);
        // Starts a plain com.facebook.LOGIN action with the permissions as extras, where the
        // Facebook SDK opens its own log-in activity.
        Intent intent = new Intent("com.facebook.LOGIN");
        intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        intent.putExtra("permission_type", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Only clears the current token; the Facebook SDK's logOut also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
