/*
 * Single-method callback; onDone takes no arguments and returns nothing.
 */
package app.launcher;

public interface DoneCallback {
    void onDone();
}
