/*
 * Exposes the measurement flag list under a second name; ENTRIES is that same list object, not a
 * copy.
 */
package app.launcher;

import java.util.List;

/**
 * Another name of the measurement flag registry (see SharedRegistry).
 */
public final class SupplierRegistry {
    public static final List<FlagCache> ENTRIES = SharedRegistry.all;

    private SupplierRegistry() {
    }
}
