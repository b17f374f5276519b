package app.launcher;

/**
 * Turns a value of one type into another (SerializedRequest: its body into bytes); no member of it
 * is called.
 */
public interface Converter2<F, T> {
}
