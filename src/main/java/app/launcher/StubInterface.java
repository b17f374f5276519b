package app.launcher;

/**
 * Marks a binder stub.
 */
public interface StubInterface {
}
