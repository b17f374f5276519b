/*
 * Shared runnable whose run does nothing, for callers that need a task.
 */
package app.launcher;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
