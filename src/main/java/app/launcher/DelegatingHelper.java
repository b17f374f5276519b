/*
 * Gives access to the DatabaseHelper that an implementing helper forwards to, through getDelegate.
 */
package app.launcher;

/** An open helper that wraps another and hands it out. */
public interface DelegatingHelper {
    DatabaseHelper getDelegate();
}
