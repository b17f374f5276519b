package app.launcher;

/** Maps a value of type A to one of type B (ResultMapper). */
public interface Transformer<A, B> {
}
