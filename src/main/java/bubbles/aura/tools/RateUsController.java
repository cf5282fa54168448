/*
 * Lets native code trigger the Google Play in-app review and receive exactly one "finished"
 * callback back. nativeRateUsInit requests a ReviewInfo on the UI thread and starts a timer at the
 * same moment. Whichever comes first, the request result or the timer's end, decides the outcome.
 * A successful request hands off to launchReviewFlow. A failed request, a timeout or an API level
 * below Lollipop goes straight to successCallback. rateUsClicked is a separate path that opens the
 * store page directly and sends no native callback.
 */
package bubbles.aura.tools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;

import bubbles.aura.main.BubbleShooterOriginal;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bridges the native side to the Play in-app review flow; every path ends in exactly one native
 * "finished" callback chosen by isFromClassic.
 */
public class RateUsController {

    /**
     * market: URI for the app's store page, opened by rateUsClicked through an ACTION_VIEW intent.
     */
    private static final String M_RATE_LINK = "market://details?id=bubbles.aura";
    private static final String M_RATE_LINK_HTTP = "https://play.google.com/store/apps/details?id=bubbles.aura";
    /**
     * Holds the most recently started timeout timer; each nativeRateUsInit call that reaches the
     * review branch replaces it with a new one.
     */
    private static CountDownTimer countDownTimer;

    /**
     * Implemented on the native side; successCallback calls this one when isFromClassic is false
     * and the FromClassic variant below otherwise.
     */
    public static native void callBackNativeRateUsFinished();
    public static native void callBackNativeRateUsFinishedFromClassic();


    /**
     * Reached only after requestReviewFlow succeeded in time. The review UI is shown over
     * BubbleShooterOriginal._activity, and the native side is told the flow ended once the launch
     * task completes, whether it succeeded or failed.
     */
    private static void launchReviewFlow(ReviewManager manager, ReviewInfo reviewInfo, boolean isFromClassic) {

        // Create the intent that will start the Google Play in-app review flow.
        Task<Void> flow = manager.launchReviewFlow(BubbleShooterOriginal._activity, reviewInfo);

        Logger.logmsg("IlyonQaLogs>>>>", "native_rate_us started task: launchReviewFlow");
        flow.addOnCompleteListener(task -> {
            // The flow has finished. You don't need to check the result.
            Logger.logmsg("IlyonQaLogs>>>>", "native_rate_us launchReviewFlow Complete");
            successCallback(isFromClassic);
        });

    }

    /**
     * Entry point from native code. If BubbleShooterOriginal._activity is null, nothing runs and
     * no callback is ever sent. All later work is posted to the UI thread, so the CountDownTimer
     * is created on a thread with a Looper and its onFinish runs there.
     */
    public static void nativeRateUsInit(boolean isFromClassic) {

        if (BubbleShooterOriginal._activity != null) {

            BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Devices below Lollipop skip the review API entirely and are reported as
                    // finished immediately.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Logger.logmsg("IlyonQaLogs>>>>", "native_rate_us GoogleSignInResult: signed and SDK_INT >= LOLLIPOP");
                        ReviewManager manager = ReviewManagerFactory.create(BubbleShooterOriginal._activity.getBaseContext());
                        Task<ReviewInfo> request = manager.requestReviewFlow();
                        // Set once the timeout has reported, so a late request is ignored.
                        AtomicBoolean timedOut = new AtomicBoolean(false);
                        Logger.logmsg("IlyonQaLogs>>>>", "native_rate_us started task: requestReviewFlow");
                        // The gms Task listener is added without an executor, so it runs on the
                        // main thread like the timer's onFinish; the timedOut check and set
                        // therefore never interleave.
                        request.addOnCompleteListener(task -> {
                            if (timedOut.get()) {
                                return;
                            }
                            // On success the flow is launched and the callback is deferred to
                            // launchReviewFlow; on failure native is told at once.
                            if (task.isSuccessful()) {
                                Logger.logmsg("IlyonQaLogs>>>>", "native_rate_us started new launchReviewFlow");
                                // We can get the ReviewInfo object
                                ReviewInfo reviewInfo = task.getResult();
                                launchReviewFlow(manager, reviewInfo, isFromClassic);
                            } else {
                                Logger.logmsg("IlyonQaLogs>>>>", "native_rate_us task new launchReviewFlow start is not Successful");
                                successCallback(isFromClassic);
                            }
                        });

                        // Give up waiting for the review request after two seconds
                        countDownTimer = new CountDownTimer(2000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }
                            @Override
                            public void onFinish() {
                                // Only acts if the request has not completed within two seconds;
                                // if it later completes, its listener does nothing.
                                if (!request.isComplete()){
                                    // Set before calling successCallback so that a request
                                    // completing afterwards hits the early return in its listener
                                    // instead of reporting a second time.
                                    timedOut.set(true);

                                    request.addOnCompleteListener(task -> {
                                    });

                                    Logger.logmsg("IlyonQaLogs>>>>", "native_rate_us request timeout is over");
                                    successCallback(isFromClassic);
                                }
                            }
                        };
                        countDownTimer.start();

                    } else {
                        Logger.logmsg("IlyonQaLogs>>>>", "native_rate_us GoogleSignInResult: not signed or SDK_INT < LOLLIPOP");
                        successCallback(isFromClassic);
                    }
                }
            });
        }

    }

    /**
     * Opens the store listing via the market: URI on the UI thread, after notifying
     * CrossPromotion.nativeOpened. No native callback follows this path. If no installed app
     * handles the URI, the ActivityNotFoundException is swallowed and nothing opens. The intent is
     * started with request code 100.
     */
    public static void rateUsClicked() {
        try {
            BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
                public void run() {
                    CrossPromotion.nativeOpened();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        intent.setData(Uri.parse(M_RATE_LINK));
                        BubbleShooterOriginal._activity.startActivityForResult(intent, 100);
                    } catch (ActivityNotFoundException anfe) {
                        // do nothing
                    }
                }
            });
        } catch (ActivityNotFoundException anfe) {
            // do nothing
        }

    }

    /**
     * Every outcome of nativeRateUsInit funnels through here. The native call is posted to the UI
     * thread regardless of whether the caller was a Task listener or the timer. Example:
     * isFromClassic true leads to callBackNativeRateUsFinishedFromClassic.
     */
    private static void successCallback(boolean isFromClassic) {
        BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isFromClassic) {
                    callBackNativeRateUsFinishedFromClassic();
                } else {
                    callBackNativeRateUsFinished();
                }
            }
        });
    }
}
