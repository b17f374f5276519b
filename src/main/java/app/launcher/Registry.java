/*
 * The raw cast changes only the static type, so entries and SharedRegistry.all are one and the
 * same list object.
 */
package app.launcher;

import java.util.List;

/**
 * Another name of the measurement flag registry (see SharedRegistry), read as a list of entries.
 */
public final class Registry {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final List<Entry> entries = (List) SharedRegistry.all;

    private Registry() {
    }

    /** One registered flag. */
    public interface Entry {
    }
}
