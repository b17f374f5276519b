/*
 * Drives a floating action button's background and elevation on API 21 and later, building on
 * FabImplBase's shared fields such as fab, shapeModel and the resting, hovered and pressed
 * elevations. setBackgroundTint must run first: it builds the tinted shape, an optional gradient
 * border and the ripple that wraps them, and setRippleColor later recolours that ripple. Elevation
 * follows one of two paths by platform level: on API 21, onStateChanged sets elevation and
 * translationZ directly from the view's state, while on other levels setElevationStates installs a
 * StateListAnimator and onStateChanged returns at once. Padding depends on compat padding or a
 * visible shadow, through shouldAddPadding and getPaddingRect.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import dralalio.launcher.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Objects;

public class FabImplLollipop extends FabImplBase {

    /**
     * Reports itself as stateful so the view passes drawable state changes to it, letting the tint
     * list set in setBackgroundTint resolve a colour for each state.
     */
    public static class TintableFabDrawable extends RoundRectDrawable {
        public TintableFabDrawable(RoundRectShape roundRectShape) {
            super(roundRectShape);
        }

        @Override // android.graphics.drawable.Drawable
        public boolean isStateful() {
            return true;
        }
    }

    public FabImplLollipop(FloatingActionButton floatingActionButton, ShadowViewDelegate shadowViewDelegate) {
        super(floatingActionButton, shadowViewDelegate);
    }

    @Override // app.launcher.FabImplBase
    public void setBackgroundTint(ColorStateList colorStateList, PorterDuff.Mode mode, ColorStateList colorStateList2, int i) {
        Drawable layerDrawable;
        // Each call builds a fresh shape drawable, so the tint, mode and border from an earlier
        // call are replaced rather than merged.
        this.shapeDrawable = new TintableFabDrawable(this.shapeModel);
        this.shapeDrawable.setTintList(colorStateList);
        // A null mode leaves the drawable's default tint mode in place.
        if (mode != null) {
            this.shapeDrawable.setTintMode(mode);
        }
        this.shapeDrawable.setup(this.fab.getContext());
        // The border is built only for a positive width; a width of zero or less takes the else
        // branch and leaves borderDrawable null.
        if (i > 0) {
            Context context = this.fab.getContext();
            RoundRectShape roundRectShape = this.shapeModel;
            Objects.requireNonNull(roundRectShape);
            this.borderDrawable = new GradientStrokeDrawable(roundRectShape);
            int iResolve = ColorResolver.resolve(context, R.color.design_fab_stroke_top_outer_color);
            int iResolve2 = ColorResolver.resolve(context, R.color.design_fab_stroke_top_inner_color);
            int iResolve3 = ColorResolver.resolve(context, R.color.design_fab_stroke_end_inner_color);
            int iResolve4 = ColorResolver.resolve(context, R.color.design_fab_stroke_end_outer_color);
            GradientStrokeDrawable gradientStrokeDrawable = this.borderDrawable;
            gradientStrokeDrawable.topOuterStrokeColor = iResolve;
            gradientStrokeDrawable.topInnerStrokeColor = iResolve2;
            gradientStrokeDrawable.endInnerStrokeColor = iResolve3;
            gradientStrokeDrawable.endOuterStrokeColor = iResolve4;
            // The paint stroke is a third wider than the stored width: a width of 3 gives a stroke
            // of 3 × 1.3333 ≈ 4.0. The shader is then flagged for rebuilding and the drawable
            // invalidated, but only when the width actually changes.
            float f = i;
            if (gradientStrokeDrawable.borderWidth != f) {
                gradientStrokeDrawable.borderWidth = f;
                gradientStrokeDrawable.paint.setStrokeWidth(f * 1.3333f);
                gradientStrokeDrawable.invalidateShader = true;
                gradientStrokeDrawable.invalidateSelf();
            }
            // The border gets the same tint list as the fill.
            this.borderDrawable.setBorderTint(colorStateList);
            GradientStrokeDrawable gradientStrokeDrawable2 = this.borderDrawable;
            Objects.requireNonNull(gradientStrokeDrawable2);
            RoundRectDrawable roundRectDrawable = this.shapeDrawable;
            Objects.requireNonNull(roundRectDrawable);
            // Layer order matters here: the border is drawn first and the shape on top of it.
            layerDrawable = new LayerDrawable(new Drawable[]{gradientStrokeDrawable2, roundRectDrawable});
        } else {
            this.borderDrawable = null;
            layerDrawable = this.shapeDrawable;
        }
        // The ripple has no mask and wraps whichever background was chosen above; afterwards
        // contentDrawable and rippleDrawable refer to the same object.
        this.rippleDrawable = new RippleDrawable(ColorStateLists.sanitize(colorStateList2), layerDrawable, null);
        this.contentDrawable = this.rippleDrawable;
    }

    @Override // app.launcher.FabImplBase
    public void updateShadowSize() {
        refreshShadow();
    }

    @Override // app.launcher.FabImplBase
    public void onPreDraw() {
    }

    @Override // app.launcher.FabImplBase
    public void setRippleColor(ColorStateList colorStateList) {
        Drawable drawable = this.rippleDrawable;
        // Before setBackgroundTint has run, rippleDrawable may be null and the call does nothing;
        // a drawable that is not a RippleDrawable is tinted with the colour instead.
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(ColorStateLists.sanitize(colorStateList));
        } else if (drawable != null) {
            drawable.setTintList(ColorStateLists.sanitize(colorStateList));
        }
    }

    @Override // app.launcher.FabImplBase
    public float getElevation() {
        // Reads the live view elevation, so the value includes any elevation animation in
        // progress.
        return this.fab.getElevation();
    }

    @Override // app.launcher.FabImplBase
    public void onCompatShadowChanged() {
    }

    @Override // app.launcher.FabImplBase
    public boolean shouldAddPadding() {
        // Padding is needed when compat padding is on, or whenever the shadow is visible even
        // without it.
        return ((FloatingActionButton.ShadowDelegateImpl) this.listener).this$0.compatPadding || !isShadowHidden();
    }

    /**
     * Builds the animation for one state: elevation jumps to f at once while translationZ eases to
     * f2 over 100 ms, and both start together.
     */
    public final Animator createElevationAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.fab, "elevation", f).setDuration(0L)).with(ObjectAnimator.ofFloat(this.fab, View.TRANSLATION_Z, f2).setDuration(100L));
        animatorSet.setInterpolator(INTERPOLATOR);
        return animatorSet;
    }

    @Override // app.launcher.FabImplBase
    public void onStateChanged(int[] iArr) {
        // Only API 21 continues past this check; other levels rely on the StateListAnimator
        // installed by setElevationStates.
        if (Build.VERSION.SDK_INT != 21) {
            return;
        }
        if (!this.fab.isEnabled()) {
            this.fab.setElevation(0.0f);
            this.fab.setTranslationZ(0.0f);
        } else {
            this.fab.setElevation(this.restingElevation);
            // A pressed state takes precedence over focus or hover, which in turn take precedence
            // over the plain enabled state.
            if (this.fab.isPressed()) {
                this.fab.setTranslationZ(this.pressedTranslationZ);
            } else if (this.fab.isFocused() || this.fab.isHovered()) {
                this.fab.setTranslationZ(this.hoveredTranslationZ);
            } else {
                this.fab.setTranslationZ(0.0f);
            }
        }
    }

    @Override // app.launcher.FabImplBase
    public void getPaddingRect(Rect rect) {
        if (((FloatingActionButton.ShadowDelegateImpl) this.listener).this$0.compatPadding) {
            super.getPaddingRect(rect);
        } else if (isShadowHidden()) {
            rect.set(0, 0, 0, 0);
        } else {
            // Centres the button in the touch target. For example, a touchTargetSize of 48 and a
            // size of 40 give 4 on every side. Integer division drops the odd pixel of an odd
            // difference, and a button larger than the target gives negative insets.
            int sizeDimension = (touchTargetSize - this.fab.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        }
    }

    @Override // app.launcher.FabImplBase
    public void setElevationStates(float f, float f2, float f3) {
        if (Build.VERSION.SDK_INT != 21) {
            // f is the resting elevation, f2 the focused and hovered translationZ, and f3 the
            // pressed translationZ. StateListAnimator uses the first added state that matches, so
            // pressed is added before focused, hovered and enabled.
            StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(STATE_PRESSED, createElevationAnimator(f, f3));
            stateListAnimator.addState(STATE_FOCUSED, createElevationAnimator(f, f2));
            stateListAnimator.addState(STATE_HOVERED, createElevationAnimator(f, f2));
            stateListAnimator.addState(STATE_ENABLED, createElevationAnimator(f, f2));
            // The animating state snaps elevation to f and then settles translationZ to 0 over 100
            // ms, with the steps played one after another.
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            arrayList.add(ObjectAnimator.ofFloat(this.fab, "elevation", f).setDuration(0L));
            // On API 22 to 24, an extra 100 ms step first animates translationZ to its current
            // value, holding it there before the drop to 0.
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                FloatingActionButton floatingActionButton = this.fab;
                arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, floatingActionButton.getTranslationZ()).setDuration(100L));
            }
            arrayList.add(ObjectAnimator.ofFloat(this.fab, View.TRANSLATION_Z, 0.0f).setDuration(100L));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(INTERPOLATOR);
            stateListAnimator.addState(STATE_ANIMATING, animatorSet);
            // The disabled state brings both elevation and translationZ to 0.
            stateListAnimator.addState(STATE_DISABLED, createElevationAnimator(0.0f, 0.0f));
            this.fab.setStateListAnimator(stateListAnimator);
        } else {
            this.fab.refreshDrawableState();
        }
        // The shadow is refreshed only when it affects the padding.
        if (shouldAddPadding()) {
            refreshShadow();
        }
    }
}
