/*
 * Lifecycle observer callback that receives a DumpOwner together with a lifecycle event, which may
 * be null.
 */
package app.launcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public interface ResultCallback3 extends LifecycleObserver {

    public abstract void onResult(@NonNull DumpOwner dumpOwner, @Nullable Lifecycle.Event key);
}
