/*
 * Bridges Play services' Continuation to a single call method, so an implementor writes only call
 * and tasks still chain through then.
 */
package app.launcher;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * A continuation of a Play services task under the name its implementors write: call is the
 * continuation's then.
 */
public interface EventCallable extends Continuation<Object, Object> {
    Object call(Task task);

    @Override
    default Object then(Task<Object> task) {
        return call(task);
    }
}
