package app.launcher;

/** The response a RequestRecord holds. */
public interface Response2<T> {
}
