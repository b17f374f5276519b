/*
 * Holds the typeface a collapsing title draws with, its paint and a pending font callback.
 * Changing typeface has no effect on drawing until refresh copies it onto textPaint.
 */
package app.launcher;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

/**
 * Stand-in: the collapsing-title text helper (Material keeps its font callbacks private); only the
 * members TypefaceCallback calls: the typeface it draws with, its pending font callback and refresh.
 */
public class TextAppearanceHolder {
    public final View view;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Typeface typeface;
    /** The font callback waiting for a load; TypefaceCallback marks it applied. */
    public TypefaceCallback fontCallback;

    public TextAppearanceHolder(View view) {
        this.view = view;
    }

    /** Draws with the current typeface from now on: sets it on the paint and lays the view out again. */
    public void refresh() {
        // A new typeface can change the text's measured size, so a layout pass follows before the
        // redraw; a null typeface resets the paint to the default.
        textPaint.setTypeface(typeface);
        view.requestLayout();
        view.invalidate();
    }
}
