/*
 * A static-only utility. load picks one of two ResourcesCompat.getFont overloads, depending on
 * whether a handler was given, and the library then answers the callback.
 */
package app.launcher;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Loads a font resource through the served font loader and answers the callback. */
public final class FontLoader {
    /**
     * Private, so the class is never instantiated.
     */
    private FontLoader() {
    }

    /**
     * With a handler the answer comes on its thread; without one, on the main thread. fromLayout
     * (a request of the layout inflater) is the served loader's own default here.
     */
    public static void load(Context context, int fontResId, TypedValue value, int style, FontLoadCallback callback,
                            Handler handler, boolean fromLayout) {
        if (handler != null) {
            // This overload carries no TypedValue or style, so only the other branch passes them
            // on.
            ResourcesCompat.getFont(context, fontResId, callback, handler);
        } else {
            ResourcesCompat.getFont(context, fontResId, value, style, callback);
        }
    }
}
