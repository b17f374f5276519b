/*
 * Holds two distinct Symbol markers, compared by identity, for an empty list and a false
 * condition.
 */
package app.launcher;

import kotlinx.coroutines.internal.Symbol;

public final class FeedSentinels {
    public static final Object listEmpty;
    public static final Object conditionFalse;

    static {
        listEmpty = new Symbol("LIST_EMPTY");
        conditionFalse = new Symbol("CONDITION_FALSE");
    }
}
