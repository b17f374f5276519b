/*
 * Exposes Kotlin's EmptyList as a raw List constant, so Java callers share one read-only empty
 * list.
 */
package app.launcher;

import java.util.List;

/**
 * The Kotlin runtime's shared empty list, under the name its callers use.
 */
public final class EmptyLists {
    @SuppressWarnings("rawtypes")
    public static final List INSTANCE = kotlin.collections.EmptyList.INSTANCE;

    private EmptyLists() {
    }
}
