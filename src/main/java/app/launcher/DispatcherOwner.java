/*
 * Keeps one ExecutorService in a final field set once by the constructor, so whoever shuts it down
 * reaches the same instance.
 */
package app.launcher;

import java.util.concurrent.ExecutorService;

/** Holds the executor a dispatcher runs on; {@link MainDispatcherShutdown} shuts it down. */
public final class DispatcherOwner {
    public final ExecutorService delegate;

    public DispatcherOwner(ExecutorService delegate) {
        this.delegate = delegate;
    }
}
