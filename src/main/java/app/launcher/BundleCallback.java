/*
 * Binder-style IInterface callback that reports the start, progress and finish of work as Bundles.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void onStart(Bundle bundle);

    void onFinish(Bundle bundle);

    void onProgress(Bundle progressData, Bundle state);
}
