/*
 * Handler bound to the Looper the caller supplies, adding no behavior of its own.
 */
package app.launcher;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler2 extends Handler {
    public LooperHandler2(Looper looper) {
        super(looper);
    }
}
