/*
 * Keeps a Context reference in a final field, set once at construction.
 */
package app.launcher;

import android.content.Context;

/** Holds the Context it was built around (ContextBoundProvider). */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
