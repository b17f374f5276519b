/*
 * Contract for a task that queues requests, either at once or after a delay, and turns each
 * Response into a delay or an okio Source.
 */
package app.launcher;

import okio.Source;

public interface TaskHandle {

    TaskState getState();

    void enqueue(Request handle);

    TaskFuture enqueueAfter(Request handle, long delay);

    void cancel();

    void reset();

    Response.Status finish(boolean notifyListeners);

    void start();

    long getDelay(Response response);

    Source resolve(Response response);
}
