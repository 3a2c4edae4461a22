/*
 * A Parcelable creator that rebuilds a RoutePlan from a safe-parcel. It reads the object header to
 * learn where the object ends, then walks field headers up to that point. Field ids 1 through 14
 * are stored as strings and passed to RoutePlan in id order. Unknown ids are skipped, and any of
 * the fourteen that never appear stay null.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RouteCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object ends, which bounds the loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Each slot defaults to null, so a field missing from the parcel reaches RoutePlan as
        // null.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        String str8 = null;
        String str9 = null;
        String str10 = null;
        String str11 = null;
        String str12 = null;
        String str13 = null;
        String str14 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            // The header holds the field id that the switch uses, plus what createString needs to
            // read the value.
            int readHeader = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(readHeader);
            // Field id n fills strN. For example, a header with id 3 stores into str3, which
            // becomes the third RoutePlan argument.
            switch (field) {
                case 1:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    str4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    str5 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    str6 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    str7 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 8:
                    str8 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    str9 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 10:
                    str10 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 11:
                    str11 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 12:
                    str12 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 13:
                    str13 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 14:
                    str14 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so data with extra fields
                    // still parses.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Fails when reading did not stop exactly at the end position returned by
        // validateObjectHeader.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new RoutePlan(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14);
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcelable.Creator needs a typed RoutePlan array to unparcel arrays.
        return new RoutePlan[size];
    }
}
