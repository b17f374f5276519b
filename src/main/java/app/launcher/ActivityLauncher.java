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

        /** The started activity fades in over the tapped view's window. */
        public static Bundle makeOptions(View view) {
            return ActivityOptions.makeCustomAnimation(view.getContext(), android.R.anim.fade_in, android.R.anim.fade_out)
                    .toBundle();
        }

        /** Options of a start that no view gives options for: the new activity fades in. */
        public static Bundle job(android.content.Context context) {
            return ViewAnimations.FadeAnimator.defaultOptions(context);
        }
    }
}
