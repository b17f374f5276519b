/*
 * Immutable: the wait given to the constructor comes back unchanged on every call, and its range
 * is not checked.
 */
package app.launcher;

/** The RequestWaitResponse read from a response: the wait before the next request, in milliseconds. */
final class PollDelay extends RequestWaitResponse {
    private final long nextRequestWaitMillis;

    PollDelay(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long nextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }
}
