/*
 * ContextWrapper subclass whose static wrap reads the resources of a context that is neither a
 * WrappedContext nor backed by TintedResources. It reads the SDK level, then returns the same
 * context unchanged.
 */
package app.launcher;

import android.content.Context;
import android.content.ContextWrapper;

public class WrappedContext extends ContextWrapper {
    public static final Object LOCK = new Object();

    /**
     * Hands back the given context itself; the checks only read its resources.
     */
    public static Context wrap(Context context) {
        if (!(context instanceof WrappedContext)
                && !(context.getResources() instanceof TintedResources)) {
            context.getResources();
            int mode = android.os.Build.VERSION.SDK_INT;
        }
        return context;
    }

    protected WrappedContext() {
        super(null);
    }
}
