/*
 * Checks that, once the app is up under Robolectric, the application object is a
 * CarnivalApplication and the launcher activity is resumed. It also checks that the very same
 * activity instance is held by BubbleShooterOriginal's static field, by the platform API (a
 * GooglePlatformApi) and by AdsModule, whose bridge is a BridgeInterfaceMethods.
 */
package bubbles.aura.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import bubbles.aura.api.Platform;
import bubbles.aura.api.google.GooglePlatformApi;

import com.nortarix.monetization.ads.AdsModule;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BubbleShooterOriginalTest extends AppTestBase {
    @Test
    public void startsTheLauncherActivityWithPlatformAndAds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CarnivalApplication);
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertSame(activity, BubbleShooterOriginal._activity);
        assertTrue(Platform.getApiInstance() instanceof GooglePlatformApi);
        // assertSame compares identity, so a second activity handed to the platform API instead of
        // this one fails here.
        assertSame(activity, Platform.getApiInstance().getActivity());
        assertSame(activity, AdsModule._activity);
        assertTrue(AdsModule.sBridge instanceof BridgeInterfaceMethods);
    }
}
