/*
 * Two counters and no methods; the initialized count is atomic, so several threads can raise it
 * without a lock.
 */
package app.launcher;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host of a set of components that are each initialized once: it counts the components made
 * (minResizeHeight) and those initialized (resizePercent).
 */
public class InitializerHost {
    public int minResizeHeight;
    public final AtomicInteger resizePercent = new AtomicInteger();
}
