/*
 * Holds one lazily made instance that reads an on/off switch from the stored preferences and
 * starts the AppsFlyer SDK with the app's dev key.
 */
package bubbles.aura.analytics;

import android.app.Application;

import bubbles.aura.R;

import com.appsflyer.AppsFlyerLib;
import com.nortarix.global_module.utils.SharedPreferncesManager;

/**
 * AppsFlyer attribution, switched by the stored setting "appsflyer_enabled" (on by default).
 */
public class AppsFlyerAnalytics
{
    private static AppsFlyerAnalytics _instance;

    public static AppsFlyerAnalytics getInstance()
    {
        if (_instance == null)
        {
            _instance = new AppsFlyerAnalytics();
        }
        return _instance;
    }

    public boolean isEnabled()
    {
        // Needs SharedPreferncesManager.init to have run first, since getBool reads a static
        // preferences field that is null before it.
        return SharedPreferncesManager.getBool("appsflyer_enabled", true);
    }

    /**
     * Does not check isEnabled itself; the caller decides whether to start.
     */
    public void initSdK(Application application)
    {
        AppsFlyerLib.getInstance().init(application.getString(R.string.appsflyer_dev_key), application);
        AppsFlyerLib.getInstance().start(application);
    }
}
