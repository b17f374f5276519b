/*
 * Parcelable that carries a key, three flags and a Context in SafeParcel form, where each field is
 * written after a numbered header. The Context travels as a binder through ObjectWrapper, and the
 * constructor takes that binder form and unwraps it back into a Context.
 */
package app.launcher;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ParcelableContext extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ParcelableContext> CREATOR =
      new ParcelableContextCreator();

  public final String key;
  public final boolean enabled;
  public final boolean required;
  public final Context context;
  public final boolean visible;

  public ParcelableContext(String key, boolean enabled, boolean required, IBinder context,
      boolean visible) {
    this.key = key;
    this.enabled = enabled;
    this.required = required;
    // The binder becomes a Context through the object wrapper. writeToParcel wraps the Context
    // again.
    this.context =
        (Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(context));
    this.visible = visible;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The position returned here is passed to finishObjectHeader, so every field write must sit
    // between those two calls.
    final int objectStart = ParcelWriter.beginObjectHeader(out, 20293);
    // Field numbers 1 to 5 must match the order and ids the creator reads.
    ParcelWriter.writeString(out, 1, key, false);
    // Each boolean is written as a 4-byte int after its field header.
    ParcelWriter.writeHeader(out, 2, 4);
    out.writeInt(enabled ? 1 : 0);
    ParcelWriter.writeHeader(out, 3, 4);
    out.writeInt(required ? 1 : 0);
    // The Context is wrapped into a binder for field 4, which mirrors the unwrap in the
    // constructor.
    SafeParcelWriter.writeIBinder(out, 4, ObjectWrapper.wrap(context).asBinder(), false);
    ParcelWriter.writeHeader(out, 5, 4);
    out.writeInt(visible ? 1 : 0);
    ParcelWriter.finishObjectHeader(out, objectStart);
  }
}
