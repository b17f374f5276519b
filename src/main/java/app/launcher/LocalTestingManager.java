/*
 * notifyModuleCompleted checks that the pack's sub-directory exists, then sends a broadcast
 * carrying a Bundle of the session id, module name and status under EXTRA_SESSION_STATE. A missing
 * directory throws LocalTestingException before anything is sent.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.play.core.common.LocalTestingException;

import java.io.File;

/**
 * Stand-in: Play Core's local-testing asset pack service (packs pushed to the device as files
 * instead of downloaded; Play Core is not served): only the members ModuleCompletionTask calls. A
 * module's new status is reported to the app as the store's service reports it, a session-update
 * broadcast to the app's own package.
 */
public class LocalTestingManager {
    public static final String ACTION_SESSION_UPDATE = "com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE";
    public static final String EXTRA_SESSION_STATE = "com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE";
    public static final ComponentInfo logger = new ComponentInfo("LocalTestingManager");

    public final Context context;
    /** The local-testing directory: one sub-directory of files per pack. */
    public final File directory;

    public LocalTestingManager(Context context, File directory) {
        this.context = context;
        this.directory = directory;
    }

    /**
     * Reports the module's status for the session; a module with no local-testing files can't be
     * reported.
     */
    public void notifyModuleCompleted(int sessionId, String moduleName, int status) throws LocalTestingException {
        File module = new File(directory, moduleName);
        // The check also fails for a plain file with the pack's name, not only for a missing path.
        if (!module.isDirectory()) {
            throw new LocalTestingException("Local testing directory for pack '" + moduleName + "' not found.");
        }
        Bundle state = new Bundle();
        state.putInt("session_id", sessionId);
        state.putString("module_name", moduleName);
        state.putInt("status", status);
        // setPackage limits delivery to receivers in this app, so other apps do not receive the
        // session update.
        Intent intent = new Intent(ACTION_SESSION_UPDATE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_SESSION_STATE, state);
        // sendBroadcast is asynchronous, so the method returns before any receiver runs.
        context.sendBroadcast(intent);
    }
}
