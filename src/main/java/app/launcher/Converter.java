package app.launcher;

/** Turns an input of type F into a result of type T; no caller asks it for a conversion yet. */
public interface Converter<F, T> {
}
