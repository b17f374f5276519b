/*
 * Creates the Play review manager once, from the given context, and keeps it in manager, where
 * ReviewClientImpl calls it for both review steps.
 */
package app.launcher;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/** The app store's review service, as the review client reaches it. */
public final class ReviewService {
    public final ReviewManager manager;

    public ReviewService(Context context) {
        this.manager = ReviewManagerFactory.create(context);
    }
}
