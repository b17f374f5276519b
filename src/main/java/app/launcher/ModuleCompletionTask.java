/*
 * Runnable that reports a session's module to LocalTestingManager as completed with status code 4.
 */
package app.launcher;

import com.google.android.play.core.common.LocalTestingException;

import java.util.Objects;

public final class ModuleCompletionTask implements Runnable {
    public final LocalTestingManager manager;
    public final int sessionId;
    public final String moduleName;

    public ModuleCompletionTask(LocalTestingManager manager, int sessionId, String moduleName) {
        this.manager = manager;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
    }

    @Override
    public final void run() {
        LocalTestingManager manager = this.manager;
        int sessionId = this.sessionId;
        String moduleName = this.moduleName;
        // A null manager fails here with NullPointerException before any notification is sent.
        Objects.requireNonNull(manager);
        try {
            manager.notifyModuleCompleted(sessionId, moduleName, 4);
        } catch (LocalTestingException e) {
            // A LocalTestingException is logged at level 5 with the exception and swallowed, so it
            // does not reach the thread or executor running this task.
            LocalTestingManager.logger.log(5, "notifyModuleCompleted failed", new Object[]{e});
        }
    }
}
