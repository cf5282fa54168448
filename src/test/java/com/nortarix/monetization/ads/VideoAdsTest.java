/*
 * Checks that a watched and then a skipped rewarded video show through VideoAds each report one
 * finish result tagged with its zone. A Robolectric shadow records every
 * VideoAds.callBackVideoFinished call as text in a static list. Both tests run the same scenario
 * and differ only in which SDK's skip flag is raised. Tests whose names start with ironSource
 * first set the remote config key mediator_rv_priority to 2.
 */
package com.nortarix.monetization.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bubbles.aura.main.AppTestBase;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Config(shadows = VideoAdsTest.ShadowVideoAds.class)
public class VideoAdsTest extends AppTestBase {
    @Rule public TestName name = new TestName();

    @Implements(VideoAds.class)
    public static class ShadowVideoAds {
        /**
         * Static, so it outlives a single test; beforeStart clears it before each one.
         */
        static final List<String> results = new ArrayList<>();

        @Implementation
        protected static void callBackVideoFinished(String zone, boolean skipped) {
            results.add(zone + (skipped ? " skipped" : " watched"));
        }
    }

    @Override
    protected void beforeStart() {
        // Sets VideoAds' static sRewardedVideo field to null, so nothing an earlier test left
        // there carries over.
        ReflectionHelpers.setStaticField(VideoAds.class, "sRewardedVideo", null);
        ShadowVideoAds.results.clear();
        if (name.getMethodName().startsWith("ironSource")) {
            FirebaseRemoteConfig.getInstance().setValue("mediator_rv_priority", 2);
        }
    }

    @Test
    public void adMobVideoShowEndsInOneResultPerZone() {
        showRewardedThenClosed(() -> RewardedAd.userSkips = true);
    }

    @Test
    public void ironSourceVideoShowEndsInOneResultPerZone() {
        showRewardedThenClosed(() -> IronSource.userSkips = true);
    }

    private void showRewardedThenClosed(Runnable userSkips) {
        assertTrue(VideoAds.canShow());
        assertTrue(AdsModule.sBridge.hasVideoAd());
        VideoAds.show("shop");
        idle();
        // The flag is raised between the two shows, so only the second show should end as skipped.
        userSkips.run();
        VideoAds.show("level");
        idle();
        // List equality also fails on a missing, extra or reordered result.
        assertEquals(Arrays.asList("shop watched", "level skipped"), ShadowVideoAds.results);
    }
}
