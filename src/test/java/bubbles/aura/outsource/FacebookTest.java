/*
 * Drives the Facebook bridge against the running activity: each call that needs the user starts a
 * screen, the test reads the started Intent and feeds a result back to the activity. Facebook's
 * own callbacks are replaced by a shadow that logs them as letters. Login, logout, publish
 * permissions, share, invite and request ids read from a launch URI are covered. The shadow's log
 * is static and outlives a test, so each test that reads it clears it first.
 */
package bubbles.aura.outsource;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import bubbles.aura.main.AppTestBase;
import bubbles.aura.main.BubbleShooterOriginal;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Registers the shadow, so Robolectric swaps the three callback methods of Facebook for the
 * shadow's versions in every test of this class.
 */
@Config(shadows = FacebookTest.ShadowFb.class)
public class FacebookTest extends AppTestBase {
    /**
     * Each replaced callback appends one letter to calls: S for login success, F for login
     * failure, P for publish permission granted, so "PP" means two grants in a row.
     */
    @Implements(Facebook.class)
    public static class ShadowFb {
        static String calls = "";
        @Implementation protected static void callBackFBLoginSuccess() { calls += "S"; }
        @Implementation protected static void callBackFBLoginFail() { calls += "F"; }
        @Implementation protected static void publishPermissionSuccess() { calls += "P"; }
    }

    /**
     * Takes the next screen started for a result and checks that it is a Facebook login with
     * LoginManager's request code and the given permission_type, "read" or "publish".
     */
    private Intent startedLogin(String type) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.REQUEST_CODE, started.requestCode);
        assertEquals("com.facebook.LOGIN", started.intent.getAction());
        assertEquals(type, started.intent.getStringExtra("permission_type"));
        return started.intent;
    }

    /**
     * Returns the login screen's result to the activity; a null token sends no data Intent at all,
     * which the failing-login test uses.
     */
    private void answer(Intent login, int resultCode, String token) {
        shadowOf(activity).receiveResult(login, resultCode, token == null ? null : new Intent().putExtra("access_token", token));
    }

    @Test
    public void loginAsksReadPermissionsThenLogoutEndsIt() {
        ShadowFb.calls = "";
        // The login screen asks only for "email": "email, publish_actions" yields the read list
        // [email], with the spaces trimmed.
        Facebook.Login("email, publish_actions");
        Intent login = startedLogin("read");
        assertEquals(asList("email"), login.getStringArrayListExtra("permissions"));
        answer(login, RESULT_OK, "tok");
        assertTrue(Facebook.IsLoggedIn());
        assertEquals("tok", Facebook.GetAccessToken());
        assertEquals("S", ShadowFb.calls);
        assertEquals("fb_app_id", Facebook.GetAppId());

        // Already logged in, so this second Login starts no screen.
        Facebook.Login("email");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(Facebook.Logout());
        assertFalse(Facebook.IsLoggedIn());
        assertEquals("", Facebook.GetAccessToken());
        // Logout still returns true when nobody is logged in.
        assertTrue(Facebook.Logout());
    }

    @Test
    public void loginCancelledOrWithoutTokenFails() {
        ShadowFb.calls = "";
        Facebook.Login("email");
        // Both a cancelled result and an OK result without a token count as failures, giving "FF"
        // and no login.
        answer(startedLogin("read"), RESULT_CANCELED, null);
        Facebook.Login("email");
        answer(startedLogin("read"), RESULT_OK, null);
        assertEquals("FF", ShadowFb.calls);
        assertFalse(Facebook.IsLoggedIn());
    }

    @Test
    public void publishPermissionIsReportedOrAskedFor() {
        ShadowFb.calls = "";
        // With no current access token the check reports nothing.
        Facebook.CheckPublishPermissions();
        assertEquals("", ShadowFb.calls);
        AccessToken.setCurrentAccessToken(new AccessToken("t", asList("email", "publish_actions")));
        // A token that already holds publish_actions reports P at once and starts no login screen.
        Facebook.CheckPublishPermissions();
        assertEquals("P", ShadowFb.calls);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        AccessToken.setCurrentAccessToken(new AccessToken("t", asList("email")));
        // Without publish_actions the check starts a publish login that asks only for that
        // permission; the OK answer reports a second P and leaves a token that holds it.
        Facebook.CheckPublishPermissions();
        Intent login = startedLogin("publish");
        assertEquals(asList("publish_actions"), login.getStringArrayListExtra("permissions"));
        answer(login, RESULT_OK, "t2");
        assertEquals("PP", ShadowFb.calls);
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
    }

    @Test
    public void shareAndInviteStartTheirScreensOnlyWithAConnection() {
        // With the default connection, share starts the SHARE screen: content_url is the store
        // page, and quote joins the caption and the description with two spaces and a newline.
        Facebook.ShareOnFacebook("cap", "desc", "http://img/x.png", "name", "link", "/path");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.SHARE", share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=bubbles.aura", share.getStringExtra("content_url"));
        assertEquals("http://img/x.png", share.getStringExtra("image_url"));
        assertEquals("cap", share.getStringExtra("title"));
        assertEquals("desc", share.getStringExtra("description"));
        assertEquals("cap  \ndesc", share.getStringExtra("quote"));
        Facebook.InviteFriends();
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.APP_INVITE", invite.getAction());
        assertEquals("https://fb.me/APP_LINK_ID", invite.getStringExtra("applink_url"));
        assertEquals("http://www.studio.example/carnival_1200_630_1.png", invite.getStringExtra("preview_image_url"));

        // With no active network, share, invite and the publish-permission check all start
        // nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Facebook.ShareOnFacebook("cap", "desc", "http://img/x.png", "name", "link", "/path");
        Facebook.InviteFriends();
        AccessToken.setCurrentAccessToken(new AccessToken("t", asList("email")));
        Facebook.CheckPublishPermissions();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void requestIdsComeFromTheLaunchUri() {
        // The activity the test started has no request ids, so the result is an empty string.
        assertEquals("", Facebook.GetOpenedRequestIds());
        // The URL-encoded request_ids value "11%2C22" on a second activity's VIEW URI comes back
        // decoded as "11,22".
        ActivityController<BubbleShooterOriginal> second = Robolectric.buildActivity(BubbleShooterOriginal.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://fb.example/app?request_ids=11%2C22"))).setup();
        try {
            assertEquals("11,22", Facebook.GetOpenedRequestIds());
        } finally {
            // Tears the second activity down even when the assert fails.
            second.pause().stop().destroy();
        }
    }
}
