/*
 * Callback interface that receives the new state value of type StateT when a state change is
 * reported.
 */
package app.launcher;

public interface StateListener<StateT> {
    void onStateChanged(StateT state);
}
