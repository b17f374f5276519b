/*
 * Bridges ResourcesCompat.FontCallback to two abstract methods. The library's retrieval callbacks
 * forward to onFontLoaded and onFontFailed, and failWith passes a reason to the library's
 * callbackFailAsync.
 */
package app.launcher;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

/**
 * The served font loader's callback (ResourcesCompat.FontCallback) under the names TextAppearance
 * uses: onFontLoaded/onFontFailed for its answers, failWith to fail on the handler's thread.
 */
public abstract class FontLoadCallback extends ResourcesCompat.FontCallback {
    public abstract void onFontLoaded(Typeface typeface);

    public abstract void onFontFailed(int reason);

    @Override
    public void onFontRetrieved(Typeface typeface) {
        onFontLoaded(typeface);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        onFontFailed(reason);
    }

    public final void failWith(int reason, Handler handler) {
        // The failure comes back through onFontRetrievalFailed, which forwards it to onFontFailed.
        callbackFailAsync(reason, handler);
    }
}
