/*
 * Runs under holder.lock and reads listener twice, once to check and once to call, so it relies on
 * every write to the listener also taking that lock.
 */
package app.launcher;

/** Tells a TaskCompletionHolder's listener that its task was canceled, unless it was cleared since. */
public final class ListenerNotifier implements Runnable {
    public final TaskCompletionHolder<?> holder;

    public ListenerNotifier(TaskCompletionHolder<?> holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        synchronized (holder.lock) {
            if (holder.listener != null) {
                holder.listener.refresh();
            }
        }
    }
}
