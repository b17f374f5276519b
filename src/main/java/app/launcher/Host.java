package app.launcher;

/**
 * The owner a NoOpTouchListener is made for.
 */
public interface Host {
}
