/*
 * Implements the bridge interface that shared modules call back into. It supplies the activity,
 * context, Firebase Analytics instance and shared preferences, and it answers whether a video ad
 * can be shown. The reporting callbacks for interstitials, banners and videos are empty, so those
 * events are accepted and dropped here.
 */
package bubbles.aura.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.VideoAds;

public class BridgeInterfaceMethods implements BridgeInterfaceHeader
{
    @Override
    public void reportEventInterstitialShown(String eventSessionIndex)
    {
    }

    @Override
    public void reportEventInterstitialTap(String eventSessionIndex)
    {
    }

    @Override
    public void reportEventBannerShown(String eventSessionIndex)
    {
    }

    @Override
    public void reportEventBannerTap(String eventSessionIndex)
    {
    }

    @Override
    public boolean hasVideoAd()
    {
        // The answer comes entirely from VideoAds.canShow().
        return VideoAds.canShow();
    }

    @Override
    public void reportVideoStarted(String eventSessionIndex)
    {
    }

    @Override
    public void reportVideoTap(String eventSessionIndex)
    {
    }

    @Override
    public void reportVideoEnded(String eventSessionIndex)
    {
    }

    @Override
    public Activity getActivity()
    {
        // The activity is read from a static field, so every caller shares one activity reference.
        return BubbleShooterOriginal._activity;
    }

    @Override
    public FirebaseAnalytics getFireBaseAnalyticsInstance()
    {
        // The Firebase instance is looked up from the same static activity on each call.
        return FirebaseAnalytics.getInstance(BubbleShooterOriginal._activity);
    }

    @Override
    public Context getContext()
    {
        return BubbleShooterOriginal.getContext();
    }

    @Override
    public SharedPreferences getSharedPreferncesInstance()
    {
        // Initializes the manager with the app context if that has not happened yet, so the
        // returned instance is usable even when this runs before the application's own init.
        if (!SharedPreferncesManager.isInitialised())
            SharedPreferncesManager.init(getContext());

        return SharedPreferncesManager.getInstance();
    }
}
