/*
 * Adapts Okio's AsyncTimeout to two abstract hooks: the watchdog's timedOut callback calls
 * cancelSocket, and newTimeoutException delegates to createTimeoutException, so a subclass
 * supplies both the cancelling action and the exception it reports.
 */
package app.launcher;

import java.io.IOException;

/**
 * An Okio async timeout: its watchdog thread calls cancelSocket when an entered operation runs
 * out of time, and failures then read as createTimeoutException.
 */
public abstract class TimeoutWatchdog extends okio.AsyncTimeout {
    public abstract IOException createTimeoutException(IOException cause);

    public abstract void cancelSocket();

    @Override
    protected void timedOut() {
        cancelSocket();
    }

    @Override
    protected IOException newTimeoutException(IOException cause) {
        return createTimeoutException(cause);
    }
}
