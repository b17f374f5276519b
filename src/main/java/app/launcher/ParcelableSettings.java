package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * {@link Parcelable} {@link Settings}.
 */
public class ParcelableSettings extends AbstractParcelable {
    /**
     * Creates instances of the {@link ParcelableSettings}.
     */
    @NonNull
    public static final Parcelable.Creator<ParcelableSettings> CREATOR = new ParcelableSettingsCreator();

    /**
     * The {@link Settings} instance associated with the {@link ParcelableSettings}.
     */
    public final RootTelemetryConfiguration config;

    /**
     * The enabled state for the associated {@link Settings}.
     */
    public final boolean enabled;

    /**
     * The pinned state for the associated {@link Settings}.
     */
    public final boolean pinned;

    /**
     * The IDs associated with the {@link Settings}.
     */
    public final int[] ids;

    /**
     * The position of the associated {@link Settings}.
     */
    public final int position;

    /**
     * Creates the {@link ParcelableSettings} from its parts.
     *
     * @param settings The associated settings.
     * @param enabled  The enabled state.
     * @param pinned   The pinned state.
     * @param ids      The IDs for the settings, may be {@code null}.
     * @param position The position of the settings.
     */
    public ParcelableSettings(final @NonNull RootTelemetryConfiguration settings, final boolean enabled, final boolean pinned,
            final int[] ids, final int position) {
        this.config = settings;
        this.enabled = enabled;
        this.pinned = pinned;
        this.ids = ids;
        this.position = position;
    }

    @Override
    public void writeToParcel(final @NonNull android.os.Parcel dest, final int flags) {
        // The outer header length is patched by the matching finish call, so every field must be
        // written between these two calls.
        int start = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeParcelable(dest, 1, config, flags, false);
        final int enabled = this.enabled ? 1 : 0;
        // Each fixed field is a header carrying its id and a 4-byte size, then the value; booleans
        // travel as 1 or 0 ints.
        ParcelWriter.writeFixedHeader(dest, 2, 4);
        dest.writeInt(enabled);
        final int pinned = this.pinned ? 1 : 0;
        ParcelWriter.writeFixedHeader(dest, 3, 4);
        dest.writeInt(pinned);
        final int[] ids = this.ids;
        // A null array writes no field 4 at all, so a reader must treat its absence as null.
        if (ids != null) {
            // The array gets its own length-prefixed header so a reader can skip it without
            // knowing its size.
            int inner = ParcelWriter.beginObjectHeader(dest, 4);
            dest.writeIntArray(ids);
            ParcelWriter.finishObjectHeader(dest, inner);
        }
        final int position = this.position;
        ParcelWriter.writeFixedHeader(dest, 5, 4);
        dest.writeInt(position);
        // Closes the outer header opened above; skipping it leaves the object length unset.
        ParcelWriter.finishObjectHeader(dest, start);
    }
}
