/*
 * Wraps a font request's callback. On success it restyles the paint through the text appearance
 * and then forwards the typeface. On failure it forwards the reason and leaves the paint
 * unchanged.
 */
package app.launcher;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Puts a loaded font on the paint a text appearance styles, then passes the answer on.
 */
public class PaintFontCallback extends FontCallback {
    public final TextAppearance appearance;
    public final TextPaint paint;
    public final FontCallback callback;

    public PaintFontCallback(TextAppearance appearance, TextPaint paint, FontCallback callback) {
        this.appearance = appearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onLoaded(Typeface typeface, boolean fromCache) {
        // The paint is restyled before forwarding, so the callback already sees the paint with the
        // new typeface.
        appearance.updateTextPaint(paint, typeface);
        callback.onFontLoaded(typeface, fromCache);
    }

    @Override
    public void onFailed(int reason) {
        callback.onFontFailed(reason);
    }
}
