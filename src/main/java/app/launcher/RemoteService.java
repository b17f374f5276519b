package app.launcher;

import android.os.IInterface;

/**
 * Binder interface of a remote service that takes listeners.
 */
public interface RemoteService extends IInterface {
    void handleListener(ServiceListener listener);
}
