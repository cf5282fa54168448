/*
 * Tests how AdsModule starts ad mediators under different remote priorities, how its banners are
 * placed and torn down, and when the app-open ad appears. beforeStart clears static state that ad
 * stubs and earlier tests leave behind, and it writes the remote priority for banner, interstitial
 * and rewarded video from the test method's name. Banner impressions and taps are counted from the
 * analytics event list. An app-open ad is seen as an activity started with the AD_SCREEN action
 * after the process has gone to the background and come back.
 */
package com.nortarix.monetization.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import bubbles.aura.main.AppTestBase;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.millennialmedia.MMSDK;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobAppOpenManager;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.nativeads.NativeAdLocation;
import com.nortarix.monetization.nativeads.NativeAdsMachine;

import java.time.Duration;
import java.util.EnumSet;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class AdsModuleTest extends AppTestBase {
    /**
     * Action of the activity started when an app-open ad shows, as the foreground tests read it.
     */
    private static final String AD_SCREEN = "com.google.android.gms.ads.AD_SCREEN";
    /**
     * Supplies the running method's name, which beforeStart uses to choose the priority.
     */
    @Rule public TestName name = new TestName();
    private final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(null);

    @Override
    protected void beforeStart() {
        MobileAds.appId = InneractiveAdManager.appId = null;
        MMSDK.appInfo = null;
        // Clears the rewarded-video field by reflection, so canShow in the moPub test depends only
        // on this start.
        ReflectionHelpers.setStaticField(VideoAds.class, "sRewardedVideo", null);
        // Resets the shared is-showing flag, so a value left by an earlier test does not carry
        // over.
        AdMobAppOpenManager.getIsShowingAd().set(false);
        analytics.events.clear();
        analytics.userProperties.clear();
        // The app-open managers of earlier tests still follow the process: drop them.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Reads the registry's private observer map by reflection and removes every observer in
        // it.
        for (Map.Entry<?, ?> e : ReflectionHelpers.<Iterable<Map.Entry<?, ?>>>getField(process, "mObserverMap")) {
            process.removeObserver((LifecycleObserver) e.getKey());
        }
        // The test's name gives the remote priority of every ad type (none: AdMob by default).
        int priority = name.getMethodName().startsWith("ironSource") ? 2 : name.getMethodName().startsWith("moPub") ? 3 : 0;
        // For priority 0 the loop runs over an empty array and writes nothing, leaving the remote
        // defaults.
        for (String type : priority == 0 ? new String[0] : new String[] {"banner", "interstitial", "rv"}) {
            FirebaseRemoteConfig.getInstance().setValue("mediator_" + type + "_priority", priority);
        }
        // Stored npa = true, which the IronSource test expects to reach IronSource as consent
        // false and analytics as useNPA "true".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("npa", true).commit();
    }

    @Test
    public void startsAdMobForEveryTypeWithItsBannerAtTheBottomUntilDestroyed() {
        assertEquals("admob_app_id", MobileAds.appId);
        // Even with AdMob chosen, the AOL and Fyber SDKs get their ids, while IronSource
        // initialises no unit.
        assertEquals("AOL_id", MMSDK.appInfo.getSiteId());
        assertEquals("Fyber_id", InneractiveAdManager.appId);
        assertTrue(IronSource.initializedUnits.isEmpty());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is expected to be the content view's last child.
        AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
        // Masks off the horizontal bits, so only the bottom placement is compared.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, count("banner_impression"));
        banner.performClick();
        assertEquals(1, count("banner_tap"));
        controller.pause().stop().destroy();
        // Destroying the activity destroys the banner and detaches it from the content view.
        assertTrue(banner.destroyed);
        assertNull(banner.getParent());
    }

    @Test
    public void ironSourceAtPriority2GetsStoredNpaAndShowsItsBannerPopupAtTheBottomOnce() {
        assertEquals("iron_source_app_id", IronSource.appKey);
        assertEquals(EnumSet.allOf(IronSource.AD_UNIT.class), IronSource.initializedUnits);
        assertNull(MobileAds.appId);
        assertEquals(Boolean.FALSE, IronSource.consent);
        assertEquals("true", analytics.userProperties.get("useNPA"));
        // The IronSource banner lives in a PopupWindow rather than in the content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View window = popup.getContentView().getRootView();
        // The popup's y equals the decor height minus the popup height, which puts it on the
        // bottom edge: for a decor 800 px tall and a popup 50 px tall, y is 750.
        assertEquals(activity.getWindow().getDecorView().getHeight() - window.getHeight(),
                ((WindowManager.LayoutParams) window.getLayoutParams()).y);
        IronSourceBannerLayout banner = (IronSourceBannerLayout) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, count("banner_impression"));
        banner.performClick();
        assertEquals(1, count("banner_tap"));
        controller.pause().stop().destroy();
        // Destroying the activity destroys the IronSource banner and dismisses its popup.
        assertTrue(banner.isDestroyed());
        assertFalse(popup.isShowing());
    }

    @Test
    public void ironSourceBannerThatFailsToLoadLeavesTheNativeBannerInItsPopupVisible() {
        View nativeAd = new View(activity);
        // A native-ads machine that always wants a native ad and adds a plain view as that ad, so
        // the fallback can be found afterwards.
        AdsModule.mNativeAdsMachine = new NativeAdsMachine() {
            @Override public boolean shouldShowNativeAdOnLocation(NativeAdLocation location, boolean isRegularAdReady) { return true; }
            @Override public void displayNativeAdViewForBanner(ViewGroup container) { container.addView(nativeAd); }
        };
        // Dropping BANNER from the initialised units is how this test makes the IronSource banner
        // fail to load.
        IronSource.initializedUnits.remove(IronSource.AD_UNIT.BANNER);
        // Reaches the activity's private _adsModule and its mBanner by reflection to show the
        // banner once more.
        ReflectionHelpers.<BannerInterface>getField(ReflectionHelpers.getField(activity, "_adsModule"), "mBanner").show();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The native view sits directly in the popup's content view, which stays visible.
        assertEquals(popup.getContentView(), nativeAd.getParent());
        assertEquals(View.VISIBLE, popup.getContentView().getVisibility());
    }

    @Test
    public void moPubAtPriority3StartsNothingForItsTypesAndTheAppGoesOn() {
        assertNull(MobileAds.appId);
        assertTrue(IronSource.initializedUnits.isEmpty());
        // At priority 3 nothing starts for any type: no AdMob id, no IronSource unit, no rewarded
        // video, no popup, and no AdView as the last content child.
        assertFalse(VideoAds.canShow());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
        // The app-open ad still shows after 75 ms back in the foreground.
        foreground(75);
        assertEquals(AD_SCREEN, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void appOpenAdShowsOnForegroundAfter75msNotWhenPremiumAndIsFetchedAgain() {
        // 74 ms is one short of the delay; one more millisecond brings the ad.
        foreground(74);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(AD_SCREEN, shadowOf(activity).getNextStartedActivity().getAction());
        // While premium, even 100 ms shows nothing; once premium is cleared, a newly fetched ad
        // shows again at 75 ms.
        AdsModule.sIsPremium = true;
        foreground(100);
        assertNull(shadowOf(activity).getNextStartedActivity());
        AdsModule.sIsPremium = false;
        foreground(75);
        assertEquals(AD_SCREEN, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Leaves the app till the process stops (700 ms), comes back and waits the given time. */
    private void foreground(long millis) {
        // Idling 800 ms passes the 700 ms needed for the process to count as stopped; started
        // activities are then cleared, so only the comeback's ad is read.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        shadowOf(activity).clearNextStartedActivities();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private long count(String event) {
        // Counts analytics events by name, e.g. two banner taps give 2.
        return analytics.events.stream().filter(e -> e.first.equals(event)).count();
    }
}
