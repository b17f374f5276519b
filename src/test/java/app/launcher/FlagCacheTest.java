/*
 * Tests FlagCache's refresh rule. On the main thread a flag answers its default, or an override
 * passed to resolve, and never calls its supplier. A resolve on a worker thread refreshes every
 * flag in SharedRegistry.all, caching each supplier's value. Afterwards every thread answers from
 * the cache, and a flag whose cache is null falls back to its default.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

/** A measurement flag answers its default until a worker thread refreshes the registered flags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlagCacheTest {
    @After
    public void reset() {
        // Both are static, so they are reset after each test to keep a registered flag or job from
        // carrying into other tests.
        AppRuntime.job = null;
        SharedRegistry.all.clear();
    }

    @Test
    public void defaultsUntilRefreshedOnAWorkerThread() throws Exception {
        FlagCache<Long> served = new FlagCache<>("measurement.upload.interval", 10L, 0L, () -> 42L, new CacheOptions());
        FlagCache<Long> unavailable = new FlagCache<>("measurement.upload.max", 7L, 0L,
                () -> (Long) ServiceLocator.INSTANCE.get(), new CacheOptions());
        SharedRegistry.all.add(served);
        SharedRegistry.all.add(unavailable);

        // No measurement host yet, and the main thread never refreshes.
        assertEquals(Long.valueOf(10), served.resolve(null));
        AppRuntime.job = new Object();
        // Setting a job is not enough on the main thread: the default 10 is still returned.
        assertEquals(Long.valueOf(10), served.resolve(null));
        // An argument passed to resolve is returned in place of the default: 3 rather than 10.
        assertEquals(Long.valueOf(3), served.resolve(3L));

        // A worker thread refreshes every registered flag; a supplier that fails is cached as null.
        assertEquals(Long.valueOf(42), Executors.newSingleThreadExecutor().submit(() -> served.resolve(null)).get());
        assertEquals(Long.valueOf(42), served.cachedValue);
        assertNull(unavailable.cachedValue);
        // The cached null falls back to the default, 7.
        assertEquals(Long.valueOf(7), Executors.newSingleThreadExecutor().submit(() -> unavailable.resolve(null)).get());
        // After the refresh the main thread answers from the cache.
        assertEquals(Long.valueOf(42), served.resolve(null));
    }
}
