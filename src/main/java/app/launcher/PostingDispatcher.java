/*
 * Delivers lifecycle events to a LifecycleRegistry by posting each one at the front of the
 * handler's queue. Before posting, post runs the previous runnable directly if there is one. This
 * keeps events in order even when the queue has not reached them yet.
 */
package app.launcher;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Posts lifecycle events to the front of the handler's queue, first running the one still pending.
 */
public class PostingDispatcher {
    public final LifecycleRegistry delegate;
    public final Handler handler;
    public PostedRunnable pending;

    public PostingDispatcher(DumpOwner delegate) {
        this.delegate = new LifecycleRegistry(delegate);
        // The no-argument Handler binds to the constructing thread's Looper, so queued events are
        // handled on that thread.
        this.handler = new Handler();
    }

    public final void post(Lifecycle.Event eventType) {
        if (this.pending != null) {
            this.pending.run();
        }
        this.pending = new PostedRunnable(this.delegate, eventType);
        this.handler.postAtFrontOfQueue(this.pending);
    }

    public static class PostedRunnable implements Runnable {
        public final LifecycleRegistry delegate;
        public final Lifecycle.Event callback;
        public boolean ran = false;

        public PostedRunnable(LifecycleRegistry registry, Lifecycle.Event eventType) {
            this.delegate = registry;
            this.callback = eventType;
        }

        @Override
        public void run() {
            // The ran flag stops an event from reaching the registry twice. This happens when post
            // ran it early and the queue later dequeues the same runnable.
            if (!this.ran) {
                this.delegate.handleLifecycleEvent(this.callback);
                this.ran = true;
            }
        }
    }
}
