/*
 * Maps requestReview and launchReview onto requestReviewInfo and launchReviewFlow of the extended
 * ReviewManager, so an implementer supplies only those two methods.
 */
package app.launcher;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

/** The in-app review flow in two steps: a review is asked for, then shown over an activity. */
public interface ReviewClient extends ReviewManager {
    default ReviewTask<ReviewInfo> requestReview() {
        return requestReviewInfo();
    }

    default ReviewTask<Void> launchReview(Activity activity, ReviewInfo info) {
        return launchReviewFlow(activity, info);
    }
}
