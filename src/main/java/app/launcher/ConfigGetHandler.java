/*
 * Holds the activated and default config caches and parses boolean values with case-insensitive
 * whole-word patterns.
 */
package app.launcher;

import java.util.regex.Pattern;

/**
 * Looks a key up in the activated values, then in the defaults; a boolean value is one of the
 * TRUE_PATTERN or FALSE_PATTERN words.
 */
public final class ConfigGetHandler {
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    /**
     * The empty alternative makes an empty string count as false; a word in neither pattern
     * matches neither.
     */
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;

    public ConfigGetHandler(ConfigCache activatedCache, ConfigCache defaultsCache) {
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    /** The value stored under key in the cache, or null. */
    public static String getRemoteConfig(ConfigCache cache, String key) {
        // Reads one cache only, loading its file on this thread if it was not read yet.
        return cache.values().get(key);
    }
}
