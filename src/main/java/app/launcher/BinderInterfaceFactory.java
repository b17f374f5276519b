/*
 * Converts the binder that a service connection receives into a typed interface for making calls
 * on it.
 */
package app.launcher;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns a bound service's binder into its interface.
 */
public interface BinderInterfaceFactory<T extends IInterface> {
    T create(IBinder binder);
}
