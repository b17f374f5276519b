/*
 * Deprecated callback interface that signals a start and a stop.
 */
package app.launcher;

@Deprecated
public
interface ActionCallbacks {
    void onStart();
    void onStop();
}
