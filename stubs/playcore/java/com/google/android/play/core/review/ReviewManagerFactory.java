/*
 * Stand-in for Play Core's in-app review library (not served here). There is no app store on this
 * machine to show its rating sheet: a flow is granted for the app that asks, and launching it
 * completes at once over the given activity without showing anything, as the store does when it
 * decides not to show the sheet. A flow for another app, or over a finished activity, fails.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        String packageName = context.getPackageName();
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                // Always succeeds at once, unlike Play Core, whose request fails with a review
                // error when no app store is installed.
                return Tasks.forResult(new ReviewInfo(packageName));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                if (!packageName.equals(reviewInfo.packageName) || activity.isFinishing()) {
                    return Tasks.forException(new IllegalStateException("No review flow for this activity"));
                }
                return Tasks.forResult(null);
            }
        };
    }
}
