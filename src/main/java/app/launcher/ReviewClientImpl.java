/*
 * Passes both review steps to the Play review manager held by the given ReviewService, and wraps
 * each Play task it returns in a ReviewTask. Callers then read the result and add completion
 * listeners through that wrapper.
 */
package app.launcher;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

/** The review client over the store's review service. */
public final class ReviewClientImpl implements ReviewClient {
    public final ReviewService service;

    public ReviewClientImpl(ReviewService service) {
        this.service = service;
    }

    @Override
    public ReviewTask<ReviewInfo> requestReviewInfo() {
        return new ReviewTask<>(service.manager.requestReviewFlow());
    }

    @Override
    public ReviewTask<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return new ReviewTask<>(service.manager.launchReviewFlow(activity, info));
    }
}
