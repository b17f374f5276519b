/*
 * Plain mutable holder with no logic, grouping the parts of a service binding: a Room invalidation
 * tracker and observer, context, connection, state, multi-instance callback, bind flags and a
 * started flag.
 */
package app.launcher;

import android.content.Context;
import android.content.ServiceConnection;

import androidx.room.IMultiInstanceInvalidationCallback;
import androidx.room.InvalidationTracker;

import java.util.concurrent.atomic.AtomicBoolean;

public class BindingState {
    public InvalidationTracker binder;
    public InvalidationTracker.Observer binderMode;
    public Context context;
    public ServiceConnection connection;
    public BinderState state;
    public IMultiInstanceInvalidationCallback callbacks;
    public int bindFlags;
    public AtomicBoolean started;
}
