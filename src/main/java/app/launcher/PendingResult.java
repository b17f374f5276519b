package app.launcher;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public abstract class PendingResult<R extends ResultValue> {

    /**
     * Receives a Status that is annotated as non-null.
     */
    public interface ResultCallback {
        void onResult(@NonNull Status status);
    }

    /** Completed when the call behind this result is done. */
    public final com.google.android.gms.tasks.TaskCompletionSource<Object> task = new com.google.android.gms.tasks.TaskCompletionSource<>();
}
