package bubbles.aura.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import bubbles.aura.api.Platform;
import bubbles.aura.api.google.GooglePlatformApi;

import com.nortarix.monetization.ads.AdsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BubbleShooterOriginalTest {
    @Test
    public void startsTheLauncherActivityWithPlatformAndAds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CarnivalApplication);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        ActivityController<BubbleShooterOriginal> controller =
                Robolectric.buildActivity(BubbleShooterOriginal.class).setup();

        BubbleShooterOriginal activity = controller.get();
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertSame(activity, BubbleShooterOriginal._activity);
        assertTrue(Platform.getApiInstance() instanceof GooglePlatformApi);
        assertSame(activity, Platform.getApiInstance().getActivity());
        assertSame(activity, AdsModule._activity);
        assertTrue(AdsModule.sBridge instanceof BridgeInterfaceMethods);
    }
}
