/*
 * Wires the shared services in onCreate and then forwards lifecycle calls and activity results to
 * them. onCreate stores the activity in a static field, which getContext and HasInternetConnection
 * read. It also installs GooglePlatformApi as the platform, sets up the Facebook callbacks and the
 * crash handler, and creates the ads module. onResume retries silent sign-in each time and resumes
 * the ads. Every activity result goes to the platform, then to the update manager, then to the
 * Facebook callback manager.
 */
package bubbles.aura.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import bubbles.aura.api.Platform;
import bubbles.aura.api.google.GooglePlatformApi;
import bubbles.aura.outsource.Facebook;
import bubbles.aura.outsource.gamecenter.UpdateManager;

import com.facebook.CallbackManager;
import com.nortarix.global_module.crashhandler.CrashHandler;
import com.nortarix.global_module.crashhandler.CrashHandlerConfiguration;
import com.nortarix.monetization.ads.AdsModule;

/**
 * The launcher activity: the native engine's host, which sets up the platform, Facebook, the crash
 * handler, the ads and the update check, and hands results and lifecycle on to them.
 */
public class BubbleShooterOriginal extends Activity
{
    public static BubbleShooterOriginal _activity;
    public static CallbackManager callbackManager;
    /** The launch intent's data, e.g. a Facebook request link. */
    public static Uri target;

    public Facebook facebook;
    private AdsModule _adsModule;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before anything else, since the static helpers read it; it keeps the most recently
        // created instance.
        _activity = this;
        target = getIntent().getData();

        // Created in onCreate because onActivityResult forwards every result to it.
        callbackManager = CallbackManager.Factory.create();
        facebook = new Facebook();
        facebook.checkIfSdkInitilaized();

        // Must be set before onResume, which calls silentSignIn on it, and before the Google
        // achievements and leaderboards APIs look up its activity.
        Platform.setApiInstance(new GooglePlatformApi(this));
        CrashHandler.getInstance().init(new CrashHandlerConfiguration.Builder(getApplication())
                .setHomeActivity(BubbleShooterOriginal.class)
                .build());

        // Made in onCreate because onResume, onPause and onDestroy use it without a null check.
        _adsModule = new AdsModule(this, new BridgeInterfaceMethods());
        UpdateManager.getInstance().checkForUpdate(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so returning from another screen checks the sign-in again without
        // a prompt.
        Platform.getApiInstance().silentSignIn();
        _adsModule.onResume();
    }

    @Override
    protected void onPause()
    {
        // The ads are paused before the activity's own pause, and in onDestroy they are torn down
        // before it as well.
        _adsModule.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        _adsModule.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handler gets every result, whatever the request code, and is left to pick out its
        // own codes, such as the platform's 9001 to 9003.
        Platform.getApiInstance().onActivityResult(requestCode, resultCode, data);
        UpdateManager.getInstance().onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs onCreate to have run, since _activity is null before it; returns false when there is
     * no active network.
     */
    public static boolean HasInternetConnection()
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Null until the first onCreate.
     */
    public static Context getContext()
    {
        return _activity;
    }
}
