package app.launcher;

import android.util.Log;

/**
 * Logs a service connection's steps under its tag.
 */
public final class ComponentInfo {
    public final String tag;

    public ComponentInfo(String tag) {
        this.tag = tag;
    }

    public void log(int priority, String message) {
        if (Log.isLoggable("PlayCore", priority)) {
            Log.println(priority, "PlayCore", "UID: [" + android.os.Process.myUid() + "]  PID: ["
                    + android.os.Process.myPid() + "] " + tag + " : " + message);
        }
    }
}
