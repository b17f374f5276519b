package de.Maxr1998.modernpreferences.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the preference library's seek bar, which no registry serves: a SeekBar that can
 * hide its tick marks and draws a mark at a default position. Only the members the app calls.
 */
public class ModernSeekBar extends SeekBar {
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasTickMarks = true;
    private Integer defaultValue;

    public ModernSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(0xFF808080);
    }

    public boolean getHasTickMarks() {
        return hasTickMarks;
    }

    public void setHasTickMarks(boolean hasTickMarks) {
        this.hasTickMarks = hasTickMarks;
        if (!hasTickMarks) setTickMark(null);
        invalidate();
    }

    public Integer getDefault() {
        return defaultValue;
    }

    /** The progress value marked as the default; null draws no mark. */
    public void setDefault(Integer value) {
        defaultValue = value;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (defaultValue != null && getMax() > getMin()) {
            int track = getWidth() - getPaddingLeft() - getPaddingRight();
            float x = getPaddingLeft() + track * (defaultValue - getMin()) / (float) (getMax() - getMin());
            canvas.drawCircle(x, getHeight() / 2f, getResources().getDisplayMetrics().density * 3, markPaint);
        }
        super.onDraw(canvas);
    }
}
