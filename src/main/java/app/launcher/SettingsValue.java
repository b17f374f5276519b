/*
 * Three reads of one flag: two untyped accessors, plus toInt, which returns a long.
 */
package app.launcher;

/**
 * Read side of a settings flag group's service: the flag value, also as a number.
 */
public interface SettingsValue {
    Object value();

    Object getValue();

    long toInt();
}
