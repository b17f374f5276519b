/*
 * Holds one process-wide map from logger names to the logcat tags they are written under.
 */
package app.launcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Logger names mapped to the logcat tags {@link AndroidLogHandler} writes them under. */
public final class AndroidLogTags {
    public static final AndroidLogTags INSTANCE = new AndroidLogTags();

    /**
     * A concurrent map, so loggers on any thread can read and add tags without extra locking.
     */
    public final Map<String, String> loggerTags = new ConcurrentHashMap<>();
}
