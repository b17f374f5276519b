/*
 * dispatch drains the queue: each listener is removed under the lock but called outside it, so a
 * slow listener does not block access to the queue, and each listener is taken once.
 */
package app.launcher;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;

/**
 * The completion listeners of one task; a dispatch hands the completed task to each waiting
 * listener once.
 */
public final class ListenerQueue<ResultT> {
    private final Object lock = new Object();
    private final Queue<Consumer<TaskCompletionSource<ResultT>>> queue = new ArrayDeque<>();

    public void dispatch(TaskCompletionSource<ResultT> task) {
        while (true) {
            Consumer<TaskCompletionSource<ResultT>> listener;
            synchronized (lock) {
                listener = queue.poll();
            }
            // An empty queue ends the dispatch; listeners queued after that wait for the next
            // dispatch.
            if (listener == null) {
                return;
            }
            listener.accept(task);
        }
    }
}
