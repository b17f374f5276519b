/*
 * Decodes incoming binder transactions by code and forwards them to the EventHandler methods that
 * subclasses implement, writing replies back.
 */
package app.launcher;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Binder stub that dispatches IEventHandlerProxy transactions.
 */
public abstract class EventHandlerProxyStub extends BinderStub implements EventHandler
{
    public EventHandlerProxyStub()
    {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }
    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
    {
        if (code == 1)
        {
            // Fields are read in a fixed order that the sending side must match: two strings, then
            // a Bundle, then a long.
            String firstValue = data.readString();
            String secondValue = data.readString();
            Bundle bundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
            long longValue = data.readLong();
            ((EventHandler) this).dispatch(firstValue, secondValue, bundle, longValue);
            reply.writeNoException();
            return true;
        }
        else if (code == 2)
        {
            // Every concrete subclass is an EventHandler.
            int sessionId = ((EventHandler) this).getSessionId();
            // The no-exception marker is written before the result so the caller can read the
            // status first.
            reply.writeNoException();
            reply.writeInt(sessionId);
            return true;
        }
        else
        {
            // Unknown codes return false to signal that the transaction was not handled.
            return false;
        }
    }
}
