/*
 * Supplies ActivityOptions bundles that fade the started activity in and the current one out,
 * using the platform fade animations, plus two shared interpolators. INSTANCE's methods only
 * forward to FadeAnimator, one for a tapped view and one for a bare context.
 */
package app.launcher;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

/** Options for the activities the launcher starts. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static final class FadeAnimator {
        private FadeAnimator() {
        }

        /** The started activity fades in, when no view was tapped. */
        public static Bundle job(android.content.Context context) {
            return ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        }

        /** The started activity fades in over the tapped view's window; none without a view. */
        public static Bundle makeOptions(View view) {
            // Without a view there is no context to build from, so null is returned and no custom
            // animation is requested.
            if (view == null) {
                return null;
            }
            return ActivityOptions.makeCustomAnimation(view.getContext(), android.R.anim.fade_in, android.R.anim.fade_out)
                    .toBundle();
        }
    }

    /** The search toolbar slides in slowing down and out speeding up. */
    public static final android.view.animation.Interpolator decelerate = new android.view.animation.DecelerateInterpolator();
    public static final android.view.animation.Interpolator accelerate = new android.view.animation.AccelerateInterpolator();

    /** The options under the names the item launches read them by. */
    public static final ActivityLauncher INSTANCE = new ActivityLauncher();

    /**
     * Same result as makeOptions, so a null view gives null.
     */
    public Bundle createOptions(View view) {
        return FadeAnimator.makeOptions(view);
    }

    public Bundle createDefaultOptions(android.content.Context context) {
        return FadeAnimator.job(context);
    }
}
