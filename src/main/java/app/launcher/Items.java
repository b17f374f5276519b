/*
 * Closeable base class declaring shared nested marker types and one cached thread pool, which
 * creates threads on demand and reuses idle ones; EventListener is the only nested type that
 * declares a method.
 */
package app.launcher;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Items implements Closeable {
    public static ExecutorService movedToFragmentManager = Executors.newCachedThreadPool();

    public static abstract class BaseItem {
    }

    public static interface Marker {
    }

    public static interface ItemHolder {
    }

    public static abstract class Event {
    }

    public static interface EventListener {
        void onEvent(Event event);
    }

    public static abstract class Payload {
    }
}
