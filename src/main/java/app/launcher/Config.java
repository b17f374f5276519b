/*
 * A source of one value, read through readValue.
 */
package app.launcher;

public interface Config {
    Object readValue();
}
