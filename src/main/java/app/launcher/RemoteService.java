package app.launcher;

import android.os.IInterface;

/**
 * Binder interface that declares nothing beyond IInterface.
 */
public interface RemoteService extends IInterface {
}
