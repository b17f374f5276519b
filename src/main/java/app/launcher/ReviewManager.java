package app.launcher;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

/**
 * Two-step flow: fetch a ReviewInfo first, then pass it to launchReviewFlow.
 */
public interface ReviewManager {
  ResultTask<ReviewInfo> requestReviewInfo();
  ResultTask<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
