/*
 * Rebuilds a ConnectionSpec from a SafeParcelable-style parcel by reading tagged fields until the
 * object's end offset. Fields may arrive in any order or be absent, and newArray supplies typed
 * arrays for the Parcelable framework.
 */
package com.ralnevex.insurance.customer;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends, which bounds the read loop
        // below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for fields the parcel leaves out: both ints stay 0 and the intent and text stay
        // null.
        int firstInt = 0;
        PendingIntent pendingIntent = null;
        String text = null;
        int secondInt = 0;
        while (parcel.dataPosition() < end) {
            // The header holds both the field id and the size, so each read or skip below moves
            // the position past exactly one field.
            int header = SafeParcelReader.readHeader(parcel);
            // Field ids 1 to 4 map to the fields below. Any other id goes to skipUnknownField instead of a
            // field.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end offset, so a field that overran the
        // object's bounds is reported rather than ignored.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order matches field ids 1 to 4, e.g. a parcel with only id 2 set to 7 gives
        // ConnectionSpec(0, 7, null, null).
        return new ConnectionSpec(firstInt, secondInt, pendingIntent, text);
    }

    @Override
    public final Object[] newArray(int size) {
        // Elements start as null, as with any new object array.
        return new ConnectionSpec[size];
    }
}
