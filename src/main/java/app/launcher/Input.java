package app.launcher;

/**
 * The argument of an Output.Function; no member of it is read.
 */
public interface Input {
}
