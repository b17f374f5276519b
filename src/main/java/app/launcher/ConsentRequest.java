/*
 * Immutable bundle of twenty-three final values (strings, longs, ints, booleans, an optional
 * Boolean and a string list) that can be sent through an Android Parcel. writeToParcel lays the
 * values out as numbered entries inside one outer object header: each scalar gets its own small
 * header giving its id and byte width and is followed by its raw value, while strings go through
 * ParcelWriter.writeString. Two of the fields are written only when non-null. One constructor
 * checks the id and normalizes the label; the other stores every argument unchanged.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

public final class ConsentRequest extends AbstractSafeParcelable {
    /**
     * Android finds the Parcelable.Creator under this field name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<ConsentRequest> CREATOR = new ParcelItemCreator();
    public final String author;
    public final boolean archived;
    public final long createdTime;
    public final long durationMillis;
    public final long expiresAt;
    public final long startTime;
    public final long endTime;
    public final String label;
    public final String subtitle;
    public final String description;
    public final String footer;
    public final boolean enabled;
    public final boolean locked;
    public final String consentId;
    public final Boolean optionalFlag;
    public final boolean pinned;
    public final String imageUrl;
    public final long sizeBytes;
    public final List<String> tags;
    public final int priority;
    public final boolean visible;
    public final String location;
    public final String category;

    /**
     * consentId must pass ParcelWriter.checkNotEmpty. TextUtils.isEmpty treats null and "" alike,
     * so both kinds of label are stored, and later written at id 3, as null. createdTime is the
     * fourth parameter here but the tenth in the other constructor, so the overloads are told
     * apart by whether the fourth argument is a long or a String.
     */
    public ConsentRequest(String consentId, String label, String subtitle, long createdTime, String imageUrl, long startTime,
                          long endTime, String location, boolean enabled, boolean visible,
                          String description, long sizeBytes, long durationMillis, int priority,
                          boolean pinned, boolean locked, boolean archived, String category,
                          Boolean optionalFlag, long expiresAt, List<String> tags, String author, String footer) {
        ParcelWriter.checkNotEmpty(consentId);
        this.consentId = consentId;
        this.label = TextUtils.isEmpty(label) ? null : label;
        this.subtitle = subtitle;
        this.createdTime = createdTime;
        this.imageUrl = imageUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.enabled = enabled;
        this.visible = visible;
        this.description = description;
        this.sizeBytes = sizeBytes;
        this.durationMillis = durationMillis;
        this.priority = priority;
        this.pinned = pinned;
        this.locked = locked;
        this.archived = archived;
        this.category = category;
        this.optionalFlag = optionalFlag;
        this.expiresAt = expiresAt;
        this.tags = tags;
        this.author = author;
        this.footer = footer;
    }

    /**
     * Stores every argument as given, with no id check and no label normalization, so an empty
     * label stays empty.
     */
    public ConsentRequest(String consentId, String label, String subtitle, String imageUrl,
                          long startTime, long endTime, String location, boolean enabled,
                          boolean visible, long createdTime, String description, long sizeBytes,
                          long durationMillis, int priority, boolean pinned, boolean locked,
                          boolean archived, String category, Boolean optionalFlag, long expiresAt,
                          List<String> tags, String author, String footer) {
        this.consentId = consentId;
        this.label = label;
        this.subtitle = subtitle;
        this.createdTime = createdTime;
        this.imageUrl = imageUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.enabled = enabled;
        this.visible = visible;
        this.description = description;
        this.sizeBytes = sizeBytes;
        this.durationMillis = durationMillis;
        this.priority = priority;
        this.pinned = pinned;
        this.locked = locked;
        this.archived = archived;
        this.category = category;
        this.optionalFlag = optionalFlag;
        this.expiresAt = expiresAt;
        this.tags = tags;
        this.author = author;
        this.footer = footer;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here is handed to finishHeader at the end, so every field write sits
        // between the two calls.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        // Each entry is tagged with its id; ids run from 2 to 25 and id 20 is never written.
        ParcelWriter.writeString(parcel, 2, this.consentId, false);
        ParcelWriter.writeString(parcel, 3, this.label, false);
        ParcelWriter.writeString(parcel, 4, this.subtitle, false);
        ParcelWriter.writeString(parcel, 5, this.imageUrl, false);
        long j = this.startTime;
        // A fixed-width entry is a header with the id and a byte count, then the value. Longs
        // declare 8 and ints or booleans declare 4, so the count must match the write that
        // follows.
        ParcelWriter.writeHeader(parcel, 6, 8);
        parcel.writeLong(j);
        long j2 = this.endTime;
        ParcelWriter.writeHeader(parcel, 7, 8);
        parcel.writeLong(j2);
        ParcelWriter.writeString(parcel, 8, this.location, false);
        // Booleans go out as int 1 or 0; enabled=true writes header (9, 4) and then 1.
        int i2 = this.enabled ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 9, 4);
        parcel.writeInt(i2);
        int i3 = this.visible ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 10, 4);
        parcel.writeInt(i3);
        long j3 = this.createdTime;
        ParcelWriter.writeHeader(parcel, 11, 8);
        parcel.writeLong(j3);
        ParcelWriter.writeString(parcel, 12, this.description, false);
        long j4 = this.sizeBytes;
        ParcelWriter.writeHeader(parcel, 13, 8);
        parcel.writeLong(j4);
        long j5 = this.durationMillis;
        ParcelWriter.writeHeader(parcel, 14, 8);
        parcel.writeLong(j5);
        int i4 = this.priority;
        ParcelWriter.writeHeader(parcel, 15, 4);
        parcel.writeInt(i4);
        int i5 = this.pinned ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 16, 4);
        parcel.writeInt(i5);
        int i6 = locked ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 17, 4);
        parcel.writeInt(i6);
        int i7 = this.archived ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 18, 4);
        parcel.writeInt(i7);
        ParcelWriter.writeString(parcel, 19, this.category, false);
        // When optionalFlag is null, no id-21 entry is written at all, which is not the same as
        // writing false.
        if (this.optionalFlag != null) {
            ParcelWriter.writeHeader(parcel, 21, 4);
            parcel.writeInt(this.optionalFlag ? 1 : 0);
        }
        long j6 = this.expiresAt;
        ParcelWriter.writeHeader(parcel, 22, 8);
        parcel.writeLong(j6);
        // The list gets its own begin/finish header pair because its length varies. A null list
        // leaves out id 23 entirely, while an empty list still writes the entry.
        if (this.tags != null) {
            int tagsHeader = ParcelWriter.beginHeader(parcel, 23);
            parcel.writeStringList(this.tags);
            ParcelWriter.finishHeader(parcel, tagsHeader);
        }
        ParcelWriter.writeString(parcel, 24, this.author, false);
        ParcelWriter.writeString(parcel, 25, this.footer, false);
        // Closes the outer header and must stay the last write.
        ParcelWriter.finishHeader(parcel, header);
    }
}
