package app.launcher;

/**
 * A result that completes later (MediaProviderCallback's artwork file and missing-files query).
 */
public interface AsyncResult<T> {
}
