/*
 * Rebuilds a StringBundle from a SafeParcelable-format Parcel: it reads the object header to find
 * where the object ends, then reads field headers up to that point, storing five strings and two
 * ParcelPayload values by field id. Fields can come in any order, and ids it does not know are
 * skipped.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringBundleCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        String s = null;
        String string = null;
        String string2 = null;
        String string3 = null;
        String string4 = null;
        ParcelPayload parcelPayload = null;
        ParcelPayload parcelPayload1 = null;
        // The outer loop runs exactly once; the inner loop does all the reading and the break
        // follows it.
        while (true) {
            while (parcel.dataPosition() < i) {
                int n = SafeParcelReader.readHeader(parcel);
                // Ids 1 to 5 fill the strings in order and ids 6 and 7 the two payloads; a field
                // not present stays null.
                switch (SafeParcelReader.getFieldId(n)) {
                    default:
                        SafeParcelReader.skipUnknownField(parcel, n);
                        break;
                    case 7:
                        parcelPayload1 = SafeParcelReader.createParcelable(parcel, n, ParcelPayload.CREATOR);
                        break;
                    case 6:
                        parcelPayload = SafeParcelReader.createParcelable(parcel, n, ParcelPayload.CREATOR);
                        break;
                    case 5:
                        string4 = SafeParcelReader.createString(parcel, n);
                        break;
                    case 4:
                        string3 = SafeParcelReader.createString(parcel, n);
                        break;
                    case 3:
                        string2 = SafeParcelReader.createString(parcel, n);
                        break;
                    case 2:
                        string = SafeParcelReader.createString(parcel, n);
                        break;
                    case 1:
                        s = SafeParcelReader.createString(parcel, n);
                        break;
                }
            }
            break;
        }
        // Throws if reading stopped anywhere other than the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, i);
        return new StringBundle(s, string, string2, string3, string4, parcelPayload, parcelPayload1);
    }

    @Override
    public final Object[] newArray(int n) {
        return new StringBundle[n];
    }
}
