/*
 * Application entry point that installs MultiDex, initializes the shared-preferences manager,
 * applies the stored logging flag and starts AppsFlyer analytics only when it reports being
 * enabled.
 */
package bubbles.aura.main;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import bubbles.aura.analytics.AppsFlyerAnalytics;

import com.nortarix.global_module.Logger;
import com.nortarix.global_module.utils.SharedPreferncesManager;

public class CarnivalApplication extends MultiDexApplication
{
    private static final String TAG = "CarnivalApplication";
    public static int GENERAL_TRACKER = 0;
    public AppsFlyerAnalytics _AppsFlyerAnalytics;

    public enum TrackerName
    {
        APP_TRACKER,
        GLOBAL_TRACKER
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Preferences must be initialized first because the logging flag on the next line is read
        // from them. The flag defaults to off.
        SharedPreferncesManager.init(this);
        Logger.setJavaLogFlagEnable(SharedPreferncesManager.getBool("logging_enabled", false));
        _AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();

        if (_AppsFlyerAnalytics.isEnabled())
        {
            _AppsFlyerAnalytics.initSdK(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext lets classes in secondary dex files load before
        // onCreate runs.
        MultiDex.install(this);
    }
}
