/*
 * Builds a platform GestureDetector around the given listener and keeps it behind a wrapper
 * interface.
 */
package app.launcher;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;

public final class GestureHelper {

    public final GestureHelper.GestureDetectorWrapper detector;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        // With a null handler, GestureDetector posts its delayed events on the constructing
        // thread's looper, so this needs a thread that has one.
        this.detector = (GestureHelper.GestureDetectorWrapper)(new GestureHelper.DefaultGestureDetector(context, listener, (Handler)null));
    }

    /**
     * Declares no methods; the detector is reached through the implementing class's field.
     */
    public interface GestureDetectorWrapper {

    }

    public static class DefaultGestureDetector implements GestureHelper.GestureDetectorWrapper {

        public final GestureDetector gestureDetector;

        public DefaultGestureDetector(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
            this.gestureDetector = new GestureDetector(context, listener, handler);
        }
    }
}
