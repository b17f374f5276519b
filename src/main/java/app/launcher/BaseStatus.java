/*
 * Holds a status code and a message, both final and stored as given.
 */
package app.launcher;

/** A status code with its message; BaseStatusDetails adds the details. */
public class BaseStatus {
    public final int statusCode;
    public final String message;

    public BaseStatus(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }
}
