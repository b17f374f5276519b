package app.launcher;

/**
 * A request that can be sent (SerializedRequest); no member of it is called.
 */
public interface Dispatchable<T> {
}
