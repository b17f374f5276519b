/*
 * Carries an activity's result code and optional Intent so they can travel through a Parcel. The
 * Parcel constructor reads fields in the order writeToParcel writes them: the result code, then a
 * 0/1 presence flag, then the Intent only when the flag is 1. CREATOR wraps that constructor.
 * toString prints RESULT_OK and RESULT_CANCELED by name and any other code as a number.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {
    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel in) {
            return new ActivityResult(in);
        }

        @Override
        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };
    public final int resultCode;
    @Nullable
    public final Intent data;

    public ActivityResult(int resultCode, @Nullable Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Must mirror writeToParcel exactly, because a change in the order or number of ints written
     * there shifts every later read here.
     */
    public ActivityResult(@NonNull Parcel parcel) {
        int resultCode = parcel.readInt();
        int hasData = parcel.readInt();
        Intent data;
        // A flag of 0 means the writer held a null Intent and wrote no Intent bytes, so nothing
        // more is read.
        if (hasData == 0) {
            data = null;
        } else {
            data = Intent.CREATOR.createFromParcel(parcel);
        }
        this.resultCode = resultCode;
        this.data = data;
    }

    public int describeContents() {
        return 0;
    }


    @NonNull
    public String toString() {
        StringBuilder builder = InstanceStorage.newBuilder("ActivityResult{resultCode=");
        String result;
        switch (this.resultCode) {
            case Activity.RESULT_OK:
                result = "RESULT_OK";
                break;
            case Activity.RESULT_CANCELED:
                result = "RESULT_CANCELED";
                break;
            default:
                // Any other code prints as its decimal value, for example 1 gives "1".
                result = String.valueOf(this.resultCode);
                break;
        }
        return builder.append(result).append(", data=").append(this.data).append('}').toString();
    }

    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        // The flag lets a null Intent round-trip. For example, with data == null only two ints are
        // written: resultCode and then 0.
        parcel.writeInt(this.data == null ? 0 : 1);
        if (this.data != null) {
            this.data.writeToParcel(parcel, flags);
        }
    }
}
