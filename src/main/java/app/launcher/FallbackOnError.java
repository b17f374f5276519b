/*
 * Job node that calls the done callback both when an error is reported and when a value is
 * recovered.
 */
package app.launcher;

public final class FallbackOnError extends AbstractJobNode {

    public final DoneCallback callback;

    public FallbackOnError(final DoneCallback callback) {
        this.callback = callback;
    }

    public void onError(final Throwable err) {
        callback.onDone();
    }

    public Object recover(final Object obj) {
        callback.onDone();
        // The recovered value is ignored; Unit is always returned.
        return Unit.INSTANCE;
    }
}
