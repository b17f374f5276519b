package app.launcher;

/** The extra data a ConfigRecord carries. */
public interface RecordExtra {
}
