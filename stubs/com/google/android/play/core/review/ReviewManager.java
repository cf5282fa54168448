/* Stand-in for Play Core's ReviewManager: requests a review and launches the (screenless) flow. */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    public static boolean holdRequest;

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        // While holdRequest is set the request never completes.
        return holdRequest
                ? new TaskCompletionSource<ReviewInfo>().getTask()
                : Tasks.forResult(new ReviewInfo());
    }

    /**
     * Completes at once and shows nothing, unlike Play Core, which may show a review dialog.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return Tasks.forResult(null);
    }
}
