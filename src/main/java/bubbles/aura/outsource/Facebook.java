/*
 * Connects the game to the Facebook SDK for login, publish-permission checks, invites, link
 * sharing and reading the token, app id and opened request ids. The public static methods reach
 * the activity's Facebook instance through BubbleShooterOriginal._activity.facebook. Login and the
 * permission check post their work to the UI thread. Results return only through the static native
 * methods: login success or failure, and publish-permission success. Most entry points first call
 * checkIfSdkInitilaized, which starts SDK initialization when it returns false, so the first call
 * can do nothing and must be repeated later.
 */
package bubbles.aura.outsource;

import android.net.Uri;
import android.util.Log;

import bubbles.aura.R;
import bubbles.aura.main.BubbleShooterOriginal;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.nortarix.crosspromotion.CrossPromotion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class Facebook {

    /**
     * Receives the entries of a login permission string that contain "publish"; they are kept out
     * of the read-permission login request.
     */
    private List<String> publishPermissions = new ArrayList<String>();
    private FacebookSdk facebook;
    private GameRequestDialog requestDialog;
    /**
     * Guards the native login callbacks so that success and failure reports do not run at the same
     * time.
     */
    private final Object mLock = new Object();


    public static native void callBackFBLoginSuccess();

    public static native void callBackFBLoginFail();

    public static native void callBackFBRequestSuccess(String requestIdString, String[] toString);

    public static native void callBackFBRequestFail();

    public static native void publishPermissionSuccess();

    /**
     * Does nothing unless the SDK is already initialized; the check itself starts initialization,
     * so a first call can be lost.
     */
    public static void Login(final String permissions) {

        if (BubbleShooterOriginal._activity.facebook.checkIfSdkInitilaized()) {

            BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
                public void run() {
                    CrossPromotion.nativeOpened();
                    BubbleShooterOriginal._activity.facebook._Login(permissions);
                }
            });

        }
    }

    /**
     * Expects permissions separated by a comma and a space. For example, "public_profile,
     * user_friends, publish_actions" gives the read list [public_profile, user_friends] and adds
     * publish_actions to publishPermissions. When a token already exists no login starts, so
     * neither native callback fires.
     */
    private void _Login(String permissions) {

        List<String> permissionsList = Arrays.asList(permissions.split(", "));
        List<String> readPermissionList = new ArrayList<String>();

        for (String permission : permissionsList) {

            if (permission.contains("publish")) {
                publishPermissions.add(permission);
            } else {
                readPermissionList.add(permission);
            }
        }

        if (AccessToken.getCurrentAccessToken() == null) {
            // A new callback is registered on each attempt; login results reach it through the
            // activity's shared callbackManager.
            LoginManager.getInstance().registerCallback(BubbleShooterOriginal.callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            synchronized (mLock) {
                                callBackFBLoginSuccess();

                            }
                        }

                        @Override
                        public void onCancel() {
                            synchronized (mLock) {

                                // Cancel and error are both reported to native code as one
                                // failure.
                                callBackFBLoginFail();
                            }
                        }


                        @Override
                        public void onError(FacebookException exception) {
                            synchronized (mLock) {
                                callBackFBLoginFail();
                            }
                        }
                    });

            LoginManager.getInstance().logInWithReadPermissions(BubbleShooterOriginal._activity, readPermissionList);
        }
    }

    /**
     * Returns true whether or not someone was logged in; false only when logging out throws.
     */
    public static boolean Logout() {
        try {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean IsLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Needs a connection and an initialized SDK. CrossPromotion.nativeOpened() runs even when the
     * invite dialog then cannot be shown.
     */
    public static void InviteFriends() {

        if (BubbleShooterOriginal.HasInternetConnection() && BubbleShooterOriginal._activity.facebook.checkIfSdkInitilaized()) {

            CrossPromotion.nativeOpened();
            if (AppInviteDialog.canShow()) {
                AppInviteContent content = new AppInviteContent.Builder()
                        .setApplinkUrl("https://fb.me/APP_LINK_ID")
                        .setPreviewImageUrl("http://www.studio.example/carnival_1200_630_1.png")
                        .build();
                AppInviteDialog.show(BubbleShooterOriginal._activity, content);
            }
        }
    }

    /**
     * The shared link is always the fixed store page, and imageurl must parse as a URI. The quote
     * joins caption and description with two spaces and a newline: "Win" and "Level 5" give "Win
     * \nLevel 5".
     */
    public static void ShareOnFacebook(String caption, String description, String imageurl, String name, String link, String imagePath) {


        if (!BubbleShooterOriginal.HasInternetConnection()) {
            return;
        }

        if (ShareDialog.canShow(ShareLinkContent.class)) {

            CrossPromotion.nativeOpened();
            ShareLinkContent linkcontent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=bubbles.aura"))
                    .setImageUrl(Uri.parse(imageurl))
                    .setContentTitle(caption)
                    .setContentDescription(description)
                    .setQuote(caption + "  \n" + description)
                    .build();

            new ShareDialog(BubbleShooterOriginal._activity).show(linkcontent);
        }
    }

    /**
     * Returns an empty string rather than null when logged out.
     */
    public static String GetAccessToken() {

        if (IsLoggedIn()) {
            return AccessToken.getCurrentAccessToken().getToken();
        } else {
            return "";
        }
    }

    public static String GetAppId() {

        return BubbleShooterOriginal._activity.getResources().getString(R.string.fb_app_id);
    }

    /**
     * Returns "" only when there is no target URI; if target lacks a request_ids parameter,
     * getQueryParameter yields null.
     */
    public static String GetOpenedRequestIds() {

        if (BubbleShooterOriginal.target != null) {
            Log.i("Activity", BubbleShooterOriginal.target.toString());
            return BubbleShooterOriginal.target.getQueryParameter("request_ids");
        } else {
            return "";
        }
    }

    public static void CheckPublishPermissions() {

        BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
            public void run() {
                BubbleShooterOriginal._activity.facebook._CheckPublishPermissions();
            }
        });
    }

    /**
     * Works only when the SDK is initialized, a token exists and there is a connection. Otherwise
     * nothing is reported.
     */
    private void _CheckPublishPermissions() {


        // The empty statement ends the if, so all the work sits in the else branch.
        if (!BubbleShooterOriginal._activity.facebook.checkIfSdkInitilaized() || AccessToken.getCurrentAccessToken() == null || !BubbleShooterOriginal.HasInternetConnection()) ;
        else {
            List<String> permissionNeeds = Arrays.asList("publish_actions");
            Set<String> permissions = AccessToken.getCurrentAccessToken().getPermissions();
            // If the token already grants publish_actions, success is reported at once. Otherwise
            // the SDK is asked for it, and only onSuccess reports back; cancel and error stay
            // silent.
            if (!permissions.containsAll(permissionNeeds)) {
                CrossPromotion.nativeOpened();
                LoginManager.getInstance().registerCallback(BubbleShooterOriginal.callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                publishPermissionSuccess();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(FacebookException exception) {

                            }
                        });
                LoginManager.getInstance().logInWithPublishPermissions(BubbleShooterOriginal._activity,
                        Arrays.asList("publish_actions"));
            } else {
                publishPermissionSuccess();
            }
        }
    }

    /**
     * False means "not ready yet": this call starts initialization with the application context,
     * and a later call can return true.
     */
    public boolean checkIfSdkInitilaized() {

        if (FacebookSdk.isInitialized()) {
            return true;
        } else {
            FacebookSdk.sdkInitialize(BubbleShooterOriginal._activity.getApplicationContext());
            return false;
        }
    }
}
