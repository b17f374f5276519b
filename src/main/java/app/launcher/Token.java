package app.launcher;

/**
 * A token held beside two slots in a QuadHolder.
 */
public class Token {
}
