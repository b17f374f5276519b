/*
 * Declares three constants with no fields or behaviour.
 */
package app.launcher;

public enum CoroutineState {

    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private CoroutineState() {

    }
}
