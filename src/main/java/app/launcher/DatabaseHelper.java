/*
 * Has four methods and no checked exceptions; prepareStatement returns the program's Payload type,
 * not a platform statement.
 */
package app.launcher;

/** A database open helper as SupportSQLiteWrapper passes its calls through. */
public interface DatabaseHelper {
    void close();

    String getDatabaseName();

    Payload prepareStatement();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
