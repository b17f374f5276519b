/*
 * Used as a success step after a fetch: it ignores the fetch's empty result and returns the
 * client's activate task, whose Boolean becomes the chain's result.
 */
package app.launcher;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/**
 * Activates the fetched values once a fetch has succeeded.
 */
public final class ActivateContinuation implements SuccessContinuation<Void, Boolean> {
    public final RemoteConfigClient client;

    public ActivateContinuation(RemoteConfigClient client) {
        this.client = client;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        return client.activate();
    }
}
