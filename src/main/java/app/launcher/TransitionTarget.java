package app.launcher;

/** The second side of a TransitionSetup. */
public interface TransitionTarget<A, B> {
}
