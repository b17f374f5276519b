package app.launcher;

/** The first side of a TransitionSetup. */
public interface TransitionSource<A, B> {
}
