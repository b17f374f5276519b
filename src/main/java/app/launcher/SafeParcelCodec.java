/*
 * Most methods hand straight off to SafeParcelReader or SafeParcelWriter under several names. To
 * read, a caller takes the object's end from readHeader, reads or skips each field by its header,
 * then calls finishHeader with that end. To write, a caller puts its fields between
 * beginObjectHeader and finishObjectHeader. Only ensureSize, finishHeader, the flagged
 * readParcelable, beginObjectHeader for ids other than 20293 and writeHeader carry logic of their
 * own.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Reads and writes the safe-parcel layout: an object header (id 20293, then its length) and one
 * header per field (the field id in the low 16 bits, the size in the high 16 bits, or 0xFFFF and
 * the size in the next int). Parsing is handed to the Play services SafeParcelReader/Writer;
 * ParcelReader, ParcelWriter, ParcelCodec, ParcelUtils and ParcelHelper are its other names.
 */
public class SafeParcelCodec {
    public static final int version = 1;

    /**
     * Reads the object header and returns the parcel position where the object's content ends;
     * validateHeader and readHeader return the same value.
     */
    public static int validateObjectHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int validateHeader(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    /** Reads the object header and returns where the object ends, as validateObjectHeader. */
    public static int readHeader(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    /**
     * For a header whose size bits are 0xFFFF, this also reads the int that follows, so the parcel
     * must sit just after the header.
     */
    public static int readSize(Parcel parcel, int header) {
        return SafeParcelReader.readSize(parcel, header);
    }

    /** Throws unless a field of the given size holds exactly the expected number of bytes. */
    public static void ensureSize(Parcel parcel, int size, int expected) {
        // Example: a field expected at 4 bytes but given as 8 throws with the message "Expected
        // size 4 got 8 (0x8)".
        if (size != expected) {
            throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size
                    + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    /**
     * Reads the size from the header and then checks it, so the parcel must be positioned just
     * after that header.
     */
    public static void checkFieldSize(Parcel parcel, int header, int expected) {
        ensureSize(parcel, readSize(parcel, header), expected);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void checkEnd(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    /**
     * Called after an object's fields. A position past end means a field ran beyond the object,
     * which goes to ensureAtEnd to be reported; otherwise the position jumps to end, so the next
     * read starts after this object.
     */
    public static void finishHeader(Parcel parcel, int end) {
        if (parcel.dataPosition() > end) {
            ensureAtEnd(parcel, end);
        } else {
            // A reader that left fields unread still ends at this object's end.
            parcel.setDataPosition(end);
        }
    }

    public static void skipToEnd(Parcel parcel, int end) {
        finishHeader(parcel, end);
    }

    /**
     * Moves past a field this reader does not know, using the size in its header; skipField,
     * skipUnknown and skip all do the same.
     */
    public static void skipUnknownField(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static void skipField(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    public static void skipUnknown(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    public static void skip(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    public static String createString(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static String readString(Parcel parcel, int header) {
        return createString(parcel, header);
    }

    public static ArrayList<String> createStringList(Parcel parcel, int header) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    public static ArrayList<String> readStringList(Parcel parcel, int header) {
        return createStringList(parcel, header);
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        return SafeParcelReader.readIBinder(parcel, header);
    }

    public static int readInt(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static int readIntField(Parcel parcel, int header) {
        return readInt(parcel, header);
    }

    public static long readLong(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static boolean readBooleanField(Parcel parcel, int header) {
        return readBoolean(parcel, header);
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createParcelable(parcel, header, creator);
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }

    /** Binder-call layout: an int that is 0 for null, then the object itself. */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Example: a leading 0 gives null without calling the creator; any other int, such as 1,
        // is followed by the object's own data.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static <T extends Parcelable> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        return readParcelable(parcel, creator);
    }

    public static <T extends Parcelable> T createFromParcel(Parcel parcel, Parcelable.Creator<T> creator) {
        return readParcelable(parcel, creator);
    }

    /** Starts a length-prefixed header with the given id and returns where its content begins. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        // Id 20293 is the object header, which SafeParcelWriter writes. Any other id gets the
        // escaped form: 0xFFFF in the high bits above the id, then a length int of 0.
        // finishObjectHeader later fills that length in from the returned position. Example: id 3
        // writes 0xFFFF0003.
        if (id == 20293) {
            return SafeParcelWriter.beginObjectHeader(parcel);
        }
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginHeader(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /** Writes the header of a fixed-size field. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        // Id and size share one int, so each must fit in 16 bits, and the size must stay below
        // 0xFFFF, which marks an escaped size. Example: id 2 with size 4 writes 0x00040002.
        parcel.writeInt((size << 16) | id);
    }

    public static void writeFixedHeader(Parcel parcel, int id, int size) {
        writeHeader(parcel, id, size);
    }

    /**
     * With writeNull false, a null value writes no field at all, so the reader must treat the
     * field as optional.
     */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(parcel, id, value, writeNull);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, writeNull);
    }

    /**
     * Passes flags 0, so the value's writeToParcel gets no write flags.
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, boolean writeNull) {
        writeParcelable(parcel, id, value, 0, writeNull);
    }

    /**
     * Returns the value unchanged so it can be checked inline; both null and "" throw
     * IllegalArgumentException.
     */
    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /**
     * Null-safe: two nulls are equal, while a null and a non-null value are not.
     */
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
