/*
 * Extends IInterface, so an implementation also supplies asBinder; dispatch takes one event with
 * its parameters and time, and getSessionId gives the handler's id to the caller.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The binder interface com.google.android.gms.measurement.api.internal.IEventHandlerProxy: an
 * event handed on across the binder (origin, name, parameters, time) and the handler's id.
 */
public interface EventHandler extends IInterface {
    void dispatch(String origin, String name, Bundle params, long timestamp);

    int getSessionId();
}
