package dralalio.launcher.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.DelayMath;
import app.launcher.DynamicPositionAnimator;
import app.launcher.ErrorReporter;
import app.launcher.FloatPropertyCompat;
import app.launcher.Placeholder;

import dralalio.launcher.R;

public class RubberBandLayout extends FrameLayout
{

    public static final Companion Companion = new Companion(null);

    /**
     * Property animated by both springs; setting it also redraws the layout, so each animation
     * frame repaints the shifted children.
     */
    public static final FloatPropertyCompat OVERSCROLL = new FloatPropertyCompat("value") 
    {
        @Override
        public float getValue(final Object object)
        {
            RubberBandLayout rband = (RubberBandLayout) object;
            return rband.getOverscroll();
        }
        @Override
        public void setValue(final Object object, final float value)
        {
            RubberBandLayout rband = (RubberBandLayout) object;
            rband.setOverscroll(value);
            rband.invalidate();
        }
    };

    public final DynamicPositionAnimator overscrollSpring;
    public final DynamicPositionAnimator returnToHomeSpring;
    public final float maxOverscroll;
    public float overscroll;

    private static void overscrollSpringAnnotations() {}
    private static void returnToHomeSpringAnnotations() {}

    public RubberBandLayout(final Context context, final AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    public RubberBandLayout(final Context context, final AttributeSet attributeSet, final int intValue) 
    {
        super(context, attributeSet, intValue);
        this.maxOverscroll = ErrorReporter.getDimension(context, R.dimen.scrollbar_max_overscroll);
        final FloatPropertyCompat OVERSCROLL = RubberBandLayout.OVERSCROLL;

        // Both springs drive the same OVERSCROLL property toward 0; only their stiffness differs,
        // 525 here against 200 for the return to home.
        DynamicPositionAnimator spring = new DynamicPositionAnimator(this, OVERSCROLL, 0.0f);
        ErrorReporter.setupSpring(spring, 525.0f, 0.75f, Float.valueOf(0.0f));
        this.overscrollSpring = spring;

        spring = new DynamicPositionAnimator(this, OVERSCROLL, 0.0f);
        ErrorReporter.setupSpring(spring, 200.0f, 0.75f, Float.valueOf(0.0f));
        this.returnToHomeSpring = spring;
    }

    /**
     * Difference from {@link FrameLayout#drawChild(Canvas, View, long)} - translates canvas per
     * overscroll then calls the superclass's function - used for overscroll effect.
     */
    @Override
    public boolean drawChild(final Canvas canvas, final View view, final long userServerId)
    {
        if (this.overscroll != 0.0f && canvas != null)
        {
            int save = canvas.save();
            // Overscroll as a fraction of the maximum; setOverscroll(int) keeps it within 1, but a
            // spring can carry it past that.
            float abs = Math.abs(this.overscroll / this.maxOverscroll);
            // Only show a 0.2f-weighted translation; don't move too far down/up
            if (abs > 1.0f)
            {
                // Beyond the maximum the shift is held at roughly the curve's value at 1, so it
                // never grows further.
                abs = 0.19999999f;
            }
            else
            {
                // Eased curve, zero at rest and about 0.2 at the maximum. For a fraction of 0.5:
                // 0.8 * (0.625 - 0.42) ≈ 0.16 of maxOverscroll.
                abs = 0.8f * (1.25f * abs - (float) Math.pow(abs, 1.25f));
            }
            final float p = this.maxOverscroll * abs;
            // The sign of the overscroll decides whether the children move down or up.
            canvas.translate(0.0f, p * Math.signum(this.overscroll));
            final boolean dc = super.drawChild(canvas, view, userServerId);
            // Restoring to the saved count keeps the translation from leaking into the drawing of
            // later children.
            canvas.restoreToCount(save);
            return dc;
        }

        return super.drawChild(canvas, view, userServerId);
    }

    /**
     * Starts the overscroll spring from the current overscroll back to rest with the given start
     * velocity, unless both the velocity and the overscroll are 0.
     */
    public final void pullOverscroll(final float velocity)
    {
        // Nothing to animate when already at rest and not flung.
        if (velocity == 0.0f && this.overscroll == 0.0f)
        {
            return;
        }
        final DynamicPositionAnimator animator = this.overscrollSpring;
        animator.target = 0.0f;
        // The spring starts from the current overscroll (the property's value) at this velocity.
        animator.velocity = velocity;
        animator.pending = true;
        animator.start();
    }

    public final float getOverscroll()
    {
        return this.overscroll;
    }

    public final void setOverscroll(final float overscroll)
    {
        this.overscroll = overscroll;
    }

    /**
     * Shifts the overscroll by the given delta, keeps it within {@link #maxOverscroll} either way
     * and redraws.
     */
    public final void setOverscroll(final int overscroll)
    {
        float over = this.overscroll;
        // Subtracts the delta, then clamps. With maxOverscroll 100, overscroll 90 and delta -30,
        // the result is 100, not 120.
        this.overscroll = DelayMath.min(DelayMath.max(over -= overscroll, -this.maxOverscroll), this.maxOverscroll);
        this.invalidate();
    }

    /**
     * Gives a {@link RecyclerView} rubber band edge effects at its top and bottom edges.
     */
    public final class RubberBandEdgeEffectFactory extends RecyclerView.EdgeEffectFactory
    {
        @Override
        public EdgeEffect createEdgeEffect(final RecyclerView recyclerView, final int direction)
        {
            EdgeEffect edgeEffect;
            // 1 and 3 refer to Top and Bottom
            if (direction != 1)
            {
                if (direction != 3)
                {
                    edgeEffect = super.createEdgeEffect(recyclerView, direction);
                }
                else
                {
                    // Bottom edge gets -1 so an absorbed fling moves the overscroll the other way
                    // from the top edge.
                    edgeEffect = RubberBandLayout.this.new RubberBandEdgeEffect(RubberBandLayout.this.getContext(), -1.0f);
                }
            }
            else
            {
                edgeEffect = RubberBandLayout.this.new RubberBandEdgeEffect(RubberBandLayout.this.getContext(), 1.0f);
            }
            return edgeEffect;
        }
    }

    /**
     * Edge effect that draws nothing and hands an absorbed fling to the layout's overscroll spring.
     */
    public final class RubberBandEdgeEffect extends EdgeEffect
    {
        /**
         * 1 for the top edge, -1 for the bottom edge.
         */
        public final float pullDistance;

        public RubberBandEdgeEffect(final Context context, final float pullDistance)
        {
            super(context);
            this.pullDistance = pullDistance;
        }

        @Override
        public boolean draw(final Canvas canvas)
        {
            // Nothing is drawn; the layout itself moves instead.
            return false;
        }

        @Override
        public void onAbsorb(final int deltaDistance)
        {
            // The fling velocity is scaled by the edge's sign and used as the spring's start velocity.
            RubberBandLayout.this.pullOverscroll(deltaDistance * this.pullDistance);
        }

        /**
         * Pulls are ignored; only absorbed flings move the layout.
         */
        @Override
        public void onPull(final float deltaDistance, final float displacement)
        {
        }
    }

    public static final class Companion
    {
        public Companion(final Placeholder placeholder) {}
    }
}
