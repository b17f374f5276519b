package app.launcher;

/**
 * Stand-in: the measurement SDK's consent settings value (the served library keeps its own
 * internal). The deferred consent steps only hand one record to ActionDispatcher, which keeps
 * them by identity; none of its settings is read here.
 */
public final class ConsentRecord {
}
