/*
 * A handle typed by its input I, with unregister as its only method.
 */
package app.launcher;

/**
 * The handle that ActivityResultRegistry.register returns; unregister drops its callback.
 */
public interface ResultLauncher<I> {
    void unregister();
}
