package app.launcher;

/**
 * The value a flag holder (SingletonProvider) builds once and hands out; no member of it is read.
 */
public final class ValueFactory {
}
