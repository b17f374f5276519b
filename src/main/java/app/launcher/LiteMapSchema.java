package app.launcher;

/**
 * The map field handling of the lite runtime.
 */
public final class LiteMapSchema implements MapSchema {
}
