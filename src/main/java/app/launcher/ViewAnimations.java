/*
 * Gathers interpolators, an elevation property for spring animations, activity start options and
 * fade shortcuts. Static members are used directly; instance methods are reached through the
 * single eagerly created FadeAnimator field, as the constructor is private. Every fade delegates
 * to the separate FadeAnimator class, and every view-based options method goes through bundleFor.
 */
package app.launcher;

import android.animation.TimeInterpolator;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;

/**
 * Shared view animation settings, and the options of activity starts that grow out of a view.
 * Its one instance is FadeAnimator.
 */
public final class ViewAnimations {
    public static final ViewAnimations FadeAnimator = new ViewAnimations();

    private ViewAnimations() {
    }

    /** Eases views back into place, as after a released drag. */
    public static final TimeInterpolator fadeInterpolator = new DecelerateInterpolator();

    /** Start options that scale the new activity up from the view, or none without a view. */
    public Bundle bundleFor(View view) {
        // With no view there is no origin to scale from, so null is returned and the start uses
        // its normal transition.
        if (view == null) {
            return null;
        }
        // The start rectangle is the view's whole bounds from its own top-left corner: a 200 by 80
        // view makes the activity grow out of that 200 by 80 area.
        return ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
    }

    /** Eases a settings screen in or out as the screens swap. */
    public static final TimeInterpolator interpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    /** Start options for a start that no view gives options for: the new activity fades in. */
    public Bundle defaultOptions(Context context) {
        // The platform's fade_in animates the entering activity and fade_out the leaving one.
        return ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
    }

    /** As bundleFor: start options growing out of the view, or none without a view. */
    public Bundle sceneOptions(View view) {
        return bundleFor(view);
    }

    /** Shows the view and fades it in over the duration in ms (FadeAnimator's fade, as the screens call it here). */
    public android.view.ViewPropertyAnimator fadeIn(View view, long duration) {
        // The class is named in full because the simple name FadeAnimator here would mean this
        // class's field, not the FadeAnimator class.
        return app.launcher.FadeAnimator.fadeIn(view, duration);
    }

    /** Fades the view out over the duration in ms. */
    public android.view.ViewPropertyAnimator fadeOut(View view, long duration) {
        return app.launcher.FadeAnimator.fadeOut(view, duration);
    }

    /** Fades the view out over FadeAnimator's default duration. */
    public android.view.ViewPropertyAnimator fadeOut(View view) {
        return app.launcher.FadeAnimator.fadeOut(view);
    }

    /** A view's elevation as a spring-animated property. */
    public static final androidx.dynamicanimation.animation.FloatPropertyCompat<View> ELEVATION =
            new androidx.dynamicanimation.animation.FloatPropertyCompat<View>("elevation") {
                @Override
                public float getValue(View view) {
                    return view.getElevation();
                }

                @Override
                public void setValue(View view, float value) {
                    view.setElevation(value);
                }
            };

    /** Views growing in slow down as they arrive; views going out speed up as they leave. */
    public static final android.view.animation.Interpolator enterInterpolator = ActivityLauncher.decelerate;
    public static final android.view.animation.Interpolator exitInterpolator = ActivityLauncher.accelerate;

    /**
     * A fixed 300 ms fade-in for callers with no duration of their own.
     */
    public static android.view.ViewPropertyAnimator fadeInAnimator(View view) {
        return app.launcher.FadeAnimator.fadeIn(view, 300L);
    }

    /**
     * The same fixed 300 ms, fading out.
     */
    public static android.view.ViewPropertyAnimator fadeOutAnimator(View view) {
        return app.launcher.FadeAnimator.fadeOut(view, 300L);
    }

    /**
     * An int duration selects this static overload over the instance fadeIn(View, long): fadeIn(v,
     * 300) lands here, while fadeIn(v, 300L) goes to the instance method.
     */
    public static android.view.ViewPropertyAnimator fadeIn(View view, int duration) {
        return app.launcher.FadeAnimator.fadeIn(view, duration);
    }

    public static android.view.ViewPropertyAnimator fadeInQuick(View view, int duration) {
        // Fades in exactly as fadeIn(View, int) does, over the duration given.
        return app.launcher.FadeAnimator.fadeIn(view, duration);
    }

    public static android.view.ViewPropertyAnimator fadeOut(View view, int duration) {
        return app.launcher.FadeAnimator.fadeOut(view, duration);
    }

    /** As bundleFor: the start options of an event row's tap (CalendarEventClickListener). */
    public Bundle optionsFor(View view) {
        return bundleFor(view);
    }
}
