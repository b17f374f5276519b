/*
 * A binder interface whose one call, deliver, hands a Bundle to the receiving side.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The binder interface through which the measurement service hands a Bundle back.
 */
public interface BundleReceiver extends IInterface {
    void deliver(Bundle bundle);
}
