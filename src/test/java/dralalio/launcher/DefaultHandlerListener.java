/*
 * A JUnit run listener that installs a default uncaught-exception handler once, when the run
 * starts, and only if the JVM has none. The handler prints the thread name and then the stack
 * trace.
 */
package dralalio.launcher;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM the default uncaught-exception handler that a device always has. The crash
 * reporter's handler, which the app installs at each start, hands every uncaught exception on to
 * the default one and fails when there is none; this one prints it, as the JVM does without one
 * (a coroutine of an earlier test's app may still end on a shared worker or main thread).
 */
public class DefaultHandlerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        // A handler that is already set stays in place; only an empty slot is filled.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                error.printStackTrace();
            });
        }
    }
}
