/*
 * Builds, once when the class loads, a text prefix with this process's UID and PID, and the
 * constructor reads the context's package name.
 */
package app.launcher;

import android.content.Context;
import android.os.Process;

public final class DeviceProcessLogger {
    static {
        int uid = Process.myUid();
        int pid = Process.myPid();
        // Capacity 39 fits the fixed text plus two int values without regrowing in typical cases.
        StringBuilder sb = new StringBuilder(39);
        sb.append("UID: [");
        sb.append(uid);
        sb.append("]  PID: [");
        sb.append(pid);
        sb.append("] ");
        String s = String.valueOf(sb.toString());
        if ("SplitInstallInfoProvider".length() != 0) {
            s.concat("SplitInstallInfoProvider");
        } else {
            new String(s);
        }
    }

    public DeviceProcessLogger(Context context) {
        context.getPackageName();
    }
}
