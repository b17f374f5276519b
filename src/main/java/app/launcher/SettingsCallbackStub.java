/*
 * Handles the location-settings callback transaction and turns its LocationSettingsResult into an
 * outcome for one of two subclasses. A SettingsCallback passes the raw result to its listener. A
 * SettingsCallbackImpl completes its task with a response or an exception, chosen by the status.
 * Each path clears its target after delivery.
 */
package app.launcher;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.Objects;

public abstract class SettingsCallbackStub extends BinderStub
    implements SettingsCallbacks {
    public SettingsCallbackStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    public final boolean handleTransaction(final int code, final Parcel parcel, final Parcel reply, final int flags) {
        // Only transaction code 1 carries settings; any other code is reported as unhandled.
        if (code != 1) {
            return false;
        }
        final LocationSettingsResult settingsResponse = ParcelReader.readParcelable(parcel, LocationSettingsResult.CREATOR);

        // A SettingsCallback hands the result to its listener once; the other subclass is a
        // SettingsCallbackImpl, which completes its task.
        if (this instanceof SettingsCallback) {
            final SettingsCallback callback = (SettingsCallback) this;
            callback.listener.setResult(settingsResponse);
            // Clearing the listener delivers the result once and drops the reference.
            callback.listener = null;
            return true;
        }
        // Any subclass other than these two fails this cast.
        final SettingsCallbackImpl callbacks = (SettingsCallbackImpl) this;
        final ResultHolder resultHolder = callbacks.resultHolder;
        // Throws if the holder was already cleared by an earlier delivery.
        Objects.requireNonNull(resultHolder);
        final Status status = settingsResponse.getStatus();
        if (status.isSuccess()) {
            final CompletableTask<LocationSettingsResponse> taskHolder = resultHolder.taskHolder;
            LocationSettingsResponse task = new LocationSettingsResponse(settingsResponse);
            taskHolder.source.setResult(task);
        } else if (status.hasResolution()) {
            final CompletableTask<LocationSettingsResponse> taskHolder2 = resultHolder.taskHolder;
            ResolvableApiException exception = new ResolvableApiException(status);
            taskHolder2.source.setException(exception);
        } else {
            final CompletableTask<LocationSettingsResponse> taskHolder3 = resultHolder.taskHolder;
            ApiException apiException = new ApiException(status);
            taskHolder3.source.setException(apiException);
        }

        // Dropping the holder releases the task, and a second delivery then fails at
        // requireNonNull.
        callbacks.resultHolder = null;
        return true;
    }
}
