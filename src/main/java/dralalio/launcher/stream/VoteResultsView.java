/*
 * Draws one horizontal rounded bar per value in chartState, each bar growing to its share of the
 * total as chartState.progress rises. The bars start one after another, each eased by an
 * accelerate-decelerate curve. Vertical spacing comes from the number of voteOptions, while the
 * bar count comes from chartState.values.
 */
package dralalio.launcher.stream;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import app.launcher.ColorResolver;
import app.launcher.CoroutineUtils;
import app.launcher.DelayMath;
import app.launcher.LazyValue;
import app.launcher.VoteItemsSupplier;

import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.VoteOption;

public final class VoteResultsView extends View {
    public final Paint linePaint;
    public final SparseArray<VoteOption> voteOptions = new SparseArray<>();
    public final LazyValue voteItemsLayoutLazy =
            CoroutineUtils.createLazy(new VoteItemsSupplier(this));
    /**
     * Mask 3 sets both defaults, so the view starts with no values and a total of 0 and draws
     * nothing.
     */
    public ChartState chartState = new ChartState(null, 0, 3);

    private LinearLayout getVoteItemsLayout() {
        return (LinearLayout) voteItemsLayoutLazy.getValue();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Splits the height into two slots per option; bars sit on the odd slots, so a 200px view
        // with 2 options gives 50px steps and bars at y = 50 and 150.
        float stepHeight = (float) getHeight() / (float)(voteOptions.size() * 2);
        for(int i = 0; i < chartState.values.length; i++) {
            // Each bar starts its animation a bit later than the one before it
            float optionOffset =
                    (chartState.progress - (float)(chartState.values.length - 2) /
                            (float)((chartState.values.length - 1) * (chartState.values.length - 1)) * (float)i) *
                            (float)(chartState.values.length - 1);

            float optionProgress =
                    DelayMath.clamp(optionOffset, 0f, 1f);

            optionProgress = chartState.interpolator.getInterpolation(optionProgress);

            // The bar's fraction of the full width is its share of the total times its eased
            // progress, so value 3 of total 6 at half progress gives 0.25.
            float size = ((float) chartState.values[i] / (float)chartState.total) * optionProgress;

            float y = (i * 2 + 1) * stepHeight;
            // A 16dp margin on each side; a bar at size 1 ends exactly at width minus that margin.
            float x1 = getResources().getDisplayMetrics().density * 16f;
            canvas.drawLine(x1, y, x1 + size * ((float) getWidth() - x1 * 2), y, linePaint);
        }
    }

    public VoteResultsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint paint = new Paint();
        paint.setColor(ColorResolver.resolve(context, R.color.stream_line));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 24f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint = paint;
    }

    public static final class ChartState {
        public final AccelerateDecelerateInterpolator interpolator =
                new AccelerateDecelerateInterpolator();
        public final int[] values;
        public final int total;
        /**
         * Animation position from 0 to 1, read on each onDraw; values and total are fixed when the
         * state is built.
         */
        public float progress;

        // Each set bit in mask replaces the matching argument with its default
        public ChartState (int[] intArray, int total, int mask) {
            // Bit 1 gives an empty array and bit 2 gives a total of 0, for example mask 2 keeps
            // intArray but zeroes total.
            int[] values_ = 0 != (mask & 1) ? new int[0] : intArray;
            int total_ = 0 != (mask & 2) ? 0 : total;
            this.values = (values_);
            this.total = (total_);
        }

    }
}
