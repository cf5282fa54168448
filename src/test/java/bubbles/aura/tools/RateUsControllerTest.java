/*
 * Tests RateUsController's in-app review path. Its two native finish callbacks are replaced by
 * counters, and the main looper is advanced by set amounts of time to see when a callback fires.
 * The review flow answers the caller that started it, a held request falls back to a two-second
 * timer, and a click opens the store page.
 */
package bubbles.aura.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import bubbles.aura.main.AppTestBase;

import com.google.android.play.core.review.ReviewManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@Config(shadows = RateUsControllerTest.ShadowRateUs.class)
public class RateUsControllerTest extends AppTestBase {
    /**
     * plain counts callBackNativeRateUsFinished and classic counts the FromClassic variant; both
     * are static and survive between tests, so each test resets the ones it reads.
     */
    @Implements(RateUsController.class)
    public static class ShadowRateUs {
        static int plain, classic;
        @Implementation protected static void callBackNativeRateUsFinished() { plain++; }
        @Implementation protected static void callBackNativeRateUsFinishedFromClassic() { classic++; }
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The request succeeds, so the callback comes only from the launched flow's completion. */
    @Test
    public void reviewFlowSendsOneFinishedCallbackToItsCaller() {
        ShadowRateUs.plain = ShadowRateUs.classic = 0;
        RateUsController.nativeRateUsInit(false);
        idleFor(3000);
        assertEquals(1, ShadowRateUs.plain);
        assertEquals(0, ShadowRateUs.classic);
        // Passing true sends the finish to the classic callback, leaving plain at 1.
        RateUsController.nativeRateUsInit(true);
        idleFor(3000);
        assertEquals(1, ShadowRateUs.plain);
        assertEquals(1, ShadowRateUs.classic);
    }

    @Test
    public void heldRequestFinishesFromTheTimerAfterTwoSeconds() {
        ShadowRateUs.plain = 0;
        ReviewManager.holdRequest = true;
        RateUsController.nativeRateUsInit(false);
        // At 1900 ms nothing has arrived; 200 ms more passes the 2000 ms mark and exactly one
        // callback arrives.
        idleFor(1900);
        assertEquals(0, ShadowRateUs.plain);
        idleFor(200);
        assertEquals(1, ShadowRateUs.plain);
    }

    @Test
    public void rateUsClickedOpensTheStorePage() {
        RateUsController.rateUsClicked();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("market://details?id=bubbles.aura", started.intent.getDataString());
        // The store page is opened for a result with request code 100.
        assertEquals(100, started.requestCode);
    }
}
