/*
 * Runs a session request and hands its outcome to a thread waiting on the shared AtomicReference,
 * which serves both as the result slot and as the monitor.
 */
package app.launcher;

import java.util.concurrent.atomic.AtomicReference;

/** Runnable that stores the result of a session request and wakes threads waiting on the reference. */
public final class ResultWaiterRunnable implements Runnable {
    public final ClientSession session;
    public final AtomicReference result;

    public ResultWaiterRunnable(ClientSession session, AtomicReference atomicReference) {
        this.session = session;
        this.result = atomicReference;
    }

    @Override
    public final void run() {
        // Holding the reference's monitor keeps the set and the notify atomic with respect to a
        // waiter that checks the value before it waits.
        synchronized (this.result) {
            try {
                AtomicReference atomicReference = this.result;
                ClientSession session = this.session;
                RequestHandler requestHandler = session.connection.requestHandler;
                // The request is created and then prepared before its payload is handled.
                SessionRequest request = session.createRequest();
                request.prepare();
                atomicReference.set(requestHandler.handle(request.payload, ConfigStore2.DEFAULT_VALUE));
            } finally {
                // Placed in finally so the waiter wakes even if the request throws, in which case
                // the reference keeps its earlier value; notify wakes only one waiter.
                result.notify();
            }
        }
    }
}
