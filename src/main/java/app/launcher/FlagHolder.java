/*
 * An interface of four accessors with no default bodies, so an implementer supplies every one.
 */
package app.launcher;

public interface FlagHolder {
    Object getFlag();

    long readFlag();

    long count();

    Object getHistoryEntryDao();
}
