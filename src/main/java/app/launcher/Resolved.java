package app.launcher;

/**
 * The value DeferredValueProvider builds once and hands out; no member of it is read.
 */
public interface Resolved {
}
