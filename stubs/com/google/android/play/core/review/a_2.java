/* Stand-in for Play Core's obfuscated ReviewManager (a_2): requests a review and launches the (screenless) flow. */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import u0.d_2;

public class a_2 {
    public static boolean holdRequest;

    a_2() {
    }

    public d_2 b() {
        // While holdRequest is set the request never completes.
        return new d_2(holdRequest
                ? new TaskCompletionSource<Object>().getTask()
                : Tasks.<Object>forResult(new ReviewInfo()));
    }

    public d_2 a(Activity activity, ReviewInfo info) {
        return new d_2(Tasks.<Object>forResult(null));
    }
}
