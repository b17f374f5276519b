/*
 * Stand-in for Play Core's in-app review library (not served here): the ticket of one review
 * flow, handed from requestReviewFlow to launchReviewFlow.
 */
package com.google.android.play.core.review;

public final class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
