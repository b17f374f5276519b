package app.launcher;

public final class EventDispatchTask implements Runnable {
    public final Dispatcher dispatcher;
    public final Event event;

    public EventDispatchTask(Dispatcher dispatcher, Event event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        // onComplete runs while dispatcher.lock is held; with no listener set the event is
        // dropped.
        synchronized (dispatcher.lock) {
            CompletionListener listener = dispatcher.listener;
            if (listener != null) {
                listener.onComplete(event);
            }
        }
    }
}
