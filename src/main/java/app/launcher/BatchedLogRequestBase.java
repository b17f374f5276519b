/*
 * Subclasses supply the list of LogRequest objects that makes up one batch.
 */
package app.launcher;

import com.google.android.datatransport.cct.internal.LogRequest;

import java.util.List;

/** A batch of log requests sent to the transport backend in one upload. */
public abstract class BatchedLogRequestBase {
    public abstract List<LogRequest> logRequests();
}
