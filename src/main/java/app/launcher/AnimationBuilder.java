/*
 * Builds activity launch animation options: makeCustomAnimation creates platform ActivityOptions
 * from an enter and an exit animation resource and wraps them in PlatformAnimationOptions, whose
 * toBundle returns those options as a Bundle.
 */
package app.launcher;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;

/**
 * Wraps activity animation options
 */
public class AnimationBuilder {

    /**
     * Wraps the ActivityOptions.makeCustomAnimation method
     */
    public static AnimationBuilder makeCustomAnimation(Context context, int enterResId, int exitResId) {
        ActivityOptions options = ActivityOptions.makeCustomAnimation(context, enterResId, exitResId);
        // Callers get the base type back, so toBundle dispatches to the wrapper's override.
        return new PlatformAnimationOptions(options);
    }

    /**
     * Returns the options as a bundle
     */
    public Bundle toBundle() {
        throw null;
    }

    public static class PlatformAnimationOptions extends AnimationBuilder {
        public final ActivityOptions options;

        public PlatformAnimationOptions(ActivityOptions options) {
            this.options = options;
        }

        @Override
        public Bundle toBundle() {
            return this.options.toBundle();
        }
    }
}
