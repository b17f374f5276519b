/*
 * Has no instances and holds no state; it only groups the Dispatcher interface that passes a
 * result to a listener.
 */
package app.launcher;

/**
 * Holds a listener that results are handed to.
 */
public final class CallbackHolder {
    private CallbackHolder() {
    }

    /** Hands one result to a listener; onNoOp is called when there is no listener to reach. */
    public interface Dispatcher {
        void dispatch(Object listener);

        void onNoOp();
    }
}
