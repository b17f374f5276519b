/*
 * Delivers a font-load result to a text appearance holder. A loaded typeface, or on failure the
 * fallback given at construction, is applied at most once. The holder refreshes only when its
 * typeface actually changes.
 */
package app.launcher;

import android.graphics.Typeface;

public final class TypefaceCallback extends FontCallback {
    /**
     * Once true, later load results are ignored.
     */
    public boolean applied;
    public final Typeface typeface;
    public final Host host;

    public interface Host {
    }

    public TypefaceCallback(Host host, Typeface typeface) {
        this.typeface = typeface;
        this.host = host;
    }

    @Override // app.launcher.FontCallback
    public void onLoaded(Typeface typeface, boolean z) {
        applyTypeface(typeface);
    }

    /**
     * On failure the fallback typeface is applied; the reason is not used.
     */
    @Override // app.launcher.FontCallback
    public void onFailed(int reason) {
        applyTypeface(this.typeface);
    }

    public final void applyTypeface(Typeface newTypeface) {
        if (!this.applied) {
            // The host must be a DefaultTypefaceHost, or the cast throws.
            TextAppearanceHolder holder = ((DefaultTypefaceHost) this.host).holder;
            TypefaceCallback fontCallback = holder.fontCallback;
            boolean changed = true;
            if (fontCallback != null) {
                // Marks the callback the holder currently registers as applied, so any later
                // result on that callback is ignored.
                fontCallback.applied = true;
            }
            // Identity comparison: setting the same typeface again does not trigger a refresh.
            if (holder.typeface != newTypeface) {
                holder.typeface = newTypeface;
            } else {
                changed = false;
            }
            if (changed) {
                holder.refresh();
            }
        }
    }
}
