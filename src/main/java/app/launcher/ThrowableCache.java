/*
 * Holds a concurrent map from WeakThrowableKey to throwable lists, with concurrency level 10, next
 * to a reference queue of throwables.
 */
package app.launcher;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableCache {
    public final ConcurrentHashMap<WeakThrowableKey, List<Throwable>> exceptionsByKey = new ConcurrentHashMap<>(16, 0.75f, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();
}
