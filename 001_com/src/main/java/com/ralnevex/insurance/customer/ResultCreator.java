/*
 * Rebuilds a ConnectionResponse from a Parcel in the SafeParcelReader layout. After validating the
 * object header, it reads fields by id until the header's end offset. Id 1 is an int, id 2 a
 * ConnectionSpec, and id 3 a nested parcelable, and other ids are skipped. Absent fields stay 0 or
 * null.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        ConnectionSpec connectionspec = null;
        com.google.android.gms.common.internal.ua459u4e6ua669 s = null;
        do {
            if (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        i = SafeParcelReader.readInt(parcel, header);
                        break;

                    case 2:
                        connectionspec = SafeParcelReader.createParcelable(parcel, header, ConnectionSpec.CREATOR);
                        break;

                    case 3:
                        s = SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.common.internal.ua459u4e6ua669.CREATOR);
                        break;

                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
                continue;
            }
            // Reached once the data position hits end; field order in the parcel does not matter,
            // and a repeated id keeps its last value.
            SafeParcelReader.ensureAtEnd(parcel, end);
            break;
        } while (true);
        return new ConnectionResponse(i, connectionspec, s);
    }
}
