/*
 * A plain Handler subclass bound to whichever looper the caller passes in.
 */
package app.launcher;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the given (main) looper.
 */
public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }
}
