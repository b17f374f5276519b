/*
 * Exception handler that discards everything it receives.
 */
package app.launcher;

public final class SilentExceptionHandler extends ExceptionHandler {
    @Override
    public final void handleException(Throwable tag, Throwable exception) {
    }
}
