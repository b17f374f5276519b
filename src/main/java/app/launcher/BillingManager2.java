/*
 * Holds two collaborators fixed at construction and one mutable set of stream ids. The set is a
 * LinkedHashSet, so ids iterate in the order they were added and a repeated id is kept only once.
 */
package app.launcher;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The push side of an HTTP/2 connection: the observer of the streams the peer pushes (key), the
 * writer that resets a stream (callbacks), and the ids of the pushed streams still pending.
 */
public class BillingManager2 {
    public final ShortcutDao2 key;
    public final Callbacks callbacks;
    public final Set<Integer> pendingPurchases = new LinkedHashSet<>();

    public BillingManager2(ShortcutDao2 key, Callbacks callbacks) {
        this.key = key;
        this.callbacks = callbacks;
    }

    /** Writes a stream reset to the peer. */
    public interface Callbacks {
        void notifyCancel(int streamId, RequestStatus status) throws IOException;
    }
}
