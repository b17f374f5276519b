/*
 * Keeps one synchronized list of flag caches and publishes it under several names. Every name
 * holds the same reference, so a flag added under one name is found under all of them. Single
 * calls such as add and get lock the list, but iterating it needs a synchronized block on the list
 * itself.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The registry of measurement flags. Its suppliers read one of these names first so that the
 * registry is initialized before a flag value is looked up; all of them are the same list.
 */
public final class SharedRegistry {
    public static final List<FlagCache> all = Collections.synchronizedList(new ArrayList<>());
    public static final List<FlagCache> entries = all;
    public static final List<FlagCache> items = all;
    public static final List<FlagCache> ENTRIES = all;
    public static final List<FlagCache> accounts = all;
    public static final List<FlagCache> samples = all;
    public static final List<FlagCache> shortcuts = all;
    /**
     * Another handle on the shared ServiceLocator instance, not a separate locator.
     */
    public static final ServiceLocator INSTANCE = ServiceLocator.INSTANCE;

    private SharedRegistry() {
    }
}
