/*
 * Pairs a dispatcher with the object it dispatches to; both fields are mutable, so changing them
 * redirects later dispatches.
 */
package app.launcher;

import android.content.Intent;

/**
 * Routes intents to one target through its dispatcher (IntentDispatchTask reads both when it runs).
 */
public class IntentRouter {
    public Dispatcher dispatcher;
    public Object target;

    public IntentRouter(Dispatcher dispatcher, Object target) {
        this.dispatcher = dispatcher;
        this.target = target;
    }

    /** Hands an intent to a target. */
    public interface Dispatcher {
        /**
         * Gets the target passed in, so one dispatcher can serve several routers.
         */
        void dispatch(Object target, Intent intent);
    }
}
