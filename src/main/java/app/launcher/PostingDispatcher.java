package app.launcher;

import android.os.Handler;

/**
 * Posts lifecycle events to the front of the handler's queue, first running the one still pending.
 */
public class PostingDispatcher {
    public final LifecycleStateRegistry delegate;
    public final Handler handler;
    public PostedRunnable pending;

    public PostingDispatcher(DumpOwner delegate) {
        this.delegate = new LifecycleStateRegistry(delegate);
        // Binds to the looper of the constructing thread, which must have one.
        this.handler = new Handler();
    }

    public final void post(ComponentLifecycle.LifecycleEvent eventType) {
        // Deliver the previous event now if the handler has not run it yet. Each event jumps to
        // the front of the queue, so this keeps events reaching the registry in posting order.
        if (this.pending != null) {
            this.pending.run();
        }
        this.pending = new PostedRunnable(this.delegate, eventType);
        this.handler.postAtFrontOfQueue(this.pending);
    }

    public static class PostedRunnable implements Runnable {
        public final LifecycleStateRegistry delegate;
        public final ComponentLifecycle.LifecycleEvent callback;
        public boolean ran = false;

        public PostedRunnable(LifecycleStateRegistry registry, ComponentLifecycle.LifecycleEvent eventType) {
            this.delegate = registry;
            this.callback = eventType;
        }

        @Override
        public void run() {
            // The ran flag makes each event deliver exactly once, whether it runs early from post
            // or later from the handler.
            if (!this.ran) {
                this.delegate.handleEvent(this.callback);
                this.ran = true;
            }
        }
    }
}
