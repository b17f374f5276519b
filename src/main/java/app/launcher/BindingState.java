package app.launcher;

import android.content.Context;
import android.content.ServiceConnection;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Mutable holder with no locking of its own; only started is atomic.
 */
public class BindingState {
    public TableTracker binder;
    public TableTracker.BinderMode binderMode;
    public Context context;
    public ServiceConnection connection;
    public BinderState state;
    public CallbackList callbacks;
    public int bindFlags;
    public AtomicBoolean started;
}
