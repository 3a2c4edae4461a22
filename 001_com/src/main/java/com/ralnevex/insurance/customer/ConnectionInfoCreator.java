package com.ralnevex.insurance.customer;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new com.google.android.gms.common.internal.ua459u4e6ua669[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        ConnectionSpec connectionSpec = null;
        int intField = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // Reads tagged fields until the end offset, in any order; fields absent from the parcel
        // keep their defaults of null, 0 and false.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intField = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    connectionSpec = SafeParcelReader.createParcelable(parcel, header, ConnectionSpec.CREATOR);
                    break;
                case 4:
                    // Fields 4 and 5 share one boolean reader and map to firstFlag then secondFlag
                    // in the constructor.
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped rather than failing the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new com.google.android.gms.common.internal.ua459u4e6ua669(intField, binder, connectionSpec, firstFlag, secondFlag);
    }
}
