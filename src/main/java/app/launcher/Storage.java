package app.launcher;

/**
 * The storage a ProviderBundle is built with; no member of it is called.
 */
public interface Storage {
}
