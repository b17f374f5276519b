/*
 * Runnable that, while holding the dispatcher's lock, passes the stored Task to the dispatcher's
 * current completion listener, and does nothing if no listener is set.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;

public final class EventDispatchTask implements Runnable {
    public final Dispatcher dispatcher;
    public final Task event;

    public EventDispatchTask(Dispatcher dispatcher, Task event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        synchronized (dispatcher.lock) {
            CompletionListener listener = dispatcher.listener;
            if (listener != null) {
                listener.onComplete(event);
            }
        }
    }
}
