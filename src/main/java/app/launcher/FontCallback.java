/*
 * Each public report method forwards its arguments straight to its abstract counterpart, so
 * subclasses implement only onLoaded and onFailed.
 */
package app.launcher;

import android.graphics.Typeface;

/**
 * Told when a text appearance's font is ready or could not be had. Callers report through
 * onFontLoaded/onFontFailed; subclasses answer in onLoaded/onFailed.
 */
public abstract class FontCallback {
    /** fromCache is true when the font was at hand and false after a load. */
    public abstract void onLoaded(Typeface typeface, boolean fromCache);

    public abstract void onFailed(int reason);

    public void onFontLoaded(Typeface typeface, boolean fromCache) {
        onLoaded(typeface, fromCache);
    }

    public void onFontFailed(int reason) {
        onFailed(reason);
    }
}
