/*
 * Tells whether the calling thread runs the main looper.
 */
package app.launcher;

import android.os.Looper;

public final class ThreadCheck {
    private ThreadCheck() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
