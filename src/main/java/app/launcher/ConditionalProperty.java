package app.launcher;

/**
 * A conditional user property of the measurement service; no member is read yet.
 */
public final class ConditionalProperty {
}
