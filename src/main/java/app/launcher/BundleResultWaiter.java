/*
 * Lets one thread block until another hands over a Bundle through deliver, then reads a typed
 * value stored under the key "r". deliver and awaitBundle both synchronize on the result
 * reference. The ready flag lets a waiter that arrives after delivery return at once instead of
 * waiting.
 */
package app.launcher;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleResultWaiter extends BundleReceiverStub {
    public final AtomicReference<Bundle> result = new AtomicReference<>();
    public boolean ready;

    /**
     * Returns null when the bundle or its "r" entry is absent; an entry of another type rethrows
     * the ClassCastException to the caller.
     */
    public static <T> T extractValue(Bundle bundle, Class<T> type) {
        if (bundle != null) {
            var obj = bundle.get("r");
            if (obj != null) {
                try {
                    return type.cast(obj);
                } catch (ClassCastException e) {
                    var typeName = type.getCanonicalName();
                    var cls = obj.getClass().getCanonicalName();
                    String.format("Unexpected object type. Expected, Received" + ": %s, %s", typeName, cls);
                    throw e;
                }
            }
        }
        return null;
    }

    /**
     * Waits at most timeout milliseconds, and a timeout of 0 waits without limit, as Object.wait
     * does; after a timeout with no delivery the stored value is still null, and an interrupt also
     * returns null.
     */
    public final Bundle awaitBundle(long timeout) {
        synchronized (result) {
            // Without this check, a bundle delivered before the call would be missed and the
            // caller would sit out the full timeout.
            if (!ready) {
                try {
                    result.wait(timeout);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return result.get();
        }
    }

    @Override
    public final void deliver(Bundle bundle) {

        synchronized (result) {
            try {
                result.set(bundle);
                ready = true;

            } finally {
                // Wakes a single waiting thread; because this runs under the same lock, that
                // thread sees ready and the stored bundle once it resumes.
                result.notify();
            }
        }
    }

    /**
     * Returns the "r" entry as a String, or null on timeout, interruption or a missing entry.
     */
    public final String awaitString(long timeout) {
        return extractValue(awaitBundle(timeout), String.class);
    }
}
