package app.launcher;

/** The source a RequestRecord was made for. */
public interface RequestSource {
}
