/*
 * Exposes SharedRegistry.all as items, the same list object rather than a copy, and holds
 * DEFAULT_VALUE, a unique object that only identity can match.
 */
package app.launcher;

import java.util.List;

/**
 * Another name of the measurement flag registry (see SharedRegistry).
 */
public final class ConfigStore2 {
    public static final List<FlagCache> items = SharedRegistry.all;

    private ConfigStore2() {
    }

    /** The option a request sends when it names none: the handler uses its own default. */
    public static final Object DEFAULT_VALUE = new Object();
}
