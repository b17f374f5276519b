/*
 * Runs submitted tasks one at a time, in submission order, on the executor
 * Items.movedToFragmentManager. execute queues a task and, when no drain is pending, wraps this
 * Callable in a FutureTask and hands it on. call then runs queued tasks until the queue is empty.
 * The lock on this guards the queue, the current drain and the shutdown flag.
 */
package app.launcher;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SerialExecutor extends AbstractExecutorService implements Callable {
    public boolean shutdownRequested = false;
    public ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public FutureTask<Void> currentTask = null;

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        FutureTask<Void> current;
        synchronized (this) {
            current = this.currentTask;
        }
        // Only the current drain is waited on. A drain that failed still counts as terminated, and
        // a timeout returns false.
        if (current != null) {
            try {
                current.get(timeout, unit);
                return true;
            } catch (TimeoutException e) {
                return false;
            } catch (ExecutionException e) {
                return true;
            }
        }
        return true;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        while (true) {
            Runnable task;
            synchronized (this) {
                // Polling and clearing currentTask under one lock means a concurrent execute
                // either adds its task before this poll, so this drain runs it, or finds null and
                // starts a new drain. No queued task is left without a drain.
                task = this.tasks.poll();
                if (task == null) {
                    this.currentTask = null;
                    return null;
                }
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                // A failing task does not stop the drain; the remaining tasks still run.
            }
        }
    }

    @Override // java.util.concurrent.Executor
    public void execute(Runnable command) {
        synchronized (this) {
            if (this.shutdownRequested) {
                throw new RejectedExecutionException("Task " + command.toString() + " rejected from " + toString());
            }
            this.tasks.offer(command);
            if (this.currentTask == null) {
                this.currentTask = new FutureTask<>(this);
                Items.movedToFragmentManager.execute(this.currentTask);
            }
        }
    }

    @Override // java.util.concurrent.ExecutorService
    public boolean isShutdown() {
        boolean shutdown;
        synchronized (this) {
            shutdown = this.shutdownRequested;
        }
        return shutdown;
    }

    @Override // java.util.concurrent.ExecutorService
    public synchronized boolean isTerminated() {
        return this.shutdownRequested && this.currentTask == null;
    }

    @Override // java.util.concurrent.ExecutorService
    public void shutdown() {
        synchronized (this) {
            this.shutdownRequested = true;
            // Queued tasks are dropped, while a task already running in the drain completes.
            this.tasks.clear();
        }
    }

    @Override // java.util.concurrent.ExecutorService
    public List<Runnable> shutdownNow() {
        List<Runnable> notExecuted;
        synchronized (this) {
            this.shutdownRequested = true;
            if (this.currentTask != null) {
                this.currentTask.cancel(true);
            }
            try {
                // Tasks are copied in queue order before the clear, so the returned list holds
                // exactly those that never ran.
                notExecuted = Arrays.asList(this.tasks.toArray(new Runnable[0]));
            } finally {
                this.tasks.clear();
            }
        }
        return notExecuted;
    }
}
