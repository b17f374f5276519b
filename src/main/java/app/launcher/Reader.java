package app.launcher;

/**
 * The input a message's fields are read from.
 */
public interface Reader {
}
