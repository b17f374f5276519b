/*
 * A two-step review contract: requestReviewInfo yields a ReviewInfo, which launchReviewFlow then
 * takes along with an activity.
 */
package app.launcher;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

public interface ReviewManager {
  ReviewTask<ReviewInfo> requestReviewInfo();
  ReviewTask<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
