package app.launcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Observer invoked with an owner and an optional key.
 */
public interface ResultCallback3 extends StateObserver {

    public abstract void onResult(@NonNull DumpOwner dumpOwner, @Nullable OwnerState.Key key);
}
