/*
 * Two unique sentinel objects, compared by identity, for coroutine decision results.
 */
package app.launcher;

import kotlinx.coroutines.internal.Symbol;

public final class RetryDecision {
    public static final Object NO_DECISION = new Symbol("NO_DECISION");
    public static final Object RETRY_ATOMIC = new Symbol("RETRY_ATOMIC");
}
