/*
 * Declares the one callback a subclass implements to receive a caught exception, along with a
 * second Throwable passed as tag.
 */
package app.launcher;

/**
 * Stand-in: the crash reporter's handler of exceptions it catches itself (the controller's
 * {@code exceptionHandler}); only the member its subclasses override.
 */
public abstract class ExceptionHandler {
    public abstract void handleException(Throwable tag, Throwable exception);
}
