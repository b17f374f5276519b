package app.launcher;

/** The source a SourceHolder holds. */
public interface SourceHandle {
}
