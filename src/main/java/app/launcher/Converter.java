package app.launcher;

/** Turns an input of type F into a result of type T; no member of it is called. */
public interface Converter<F, T> {
}
