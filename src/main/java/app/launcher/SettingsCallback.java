/*
 * Callback that holds the result holder for a location settings request.
 */
package app.launcher;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationSettingsResult;

public final class SettingsCallback extends SettingsCallbackStub {
    public BaseImplementation.ResultHolder<LocationSettingsResult> listener;

    public SettingsCallback(BaseImplementation.ResultHolder<LocationSettingsResult> listener) {
        // A null listener fails at once with IllegalArgumentException, so the field starts out
        // non-null.
        Preconditions.checkArgument(listener != null, "listener can't be null.");
        this.listener = listener;
    }
}
