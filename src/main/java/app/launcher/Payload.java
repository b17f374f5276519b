/*
 * A holder releases the connection by calling close once it is done with it.
 */
package app.launcher;

/** An open database connection handed out by a DatabaseHelper. */
public interface Payload {
    void close();
}
