/*
 * Rebuilds ParcelData from a parcel written in SafeParcel format. The object header gives the
 * position where the object ends. Fields are then read in any order, matched by field id until
 * that position is reached, and ensureAtEnd checks that reading stopped exactly there.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for {@link ParcelData}.
 */
public final class ResultCreator2 implements Parcelable.Creator<ParcelData> {
    @Override
    public final ParcelData createFromParcel(final Parcel parcel) {
        int byteSize = SafeParcelReader.validateObjectHeader(parcel);
        long accountBalance = 0L;
        // Any field absent from the parcel keeps the value 0.
        int id = 0, timeGroup = 0, size = 0, validFlag = 0;
        while (parcel.dataPosition() < byteSize) {
            int n = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(n)) {
                case 1:
                    id = SafeParcelReader.readInt(parcel, n);
                    break;
                case 2:
                    validFlag = SafeParcelReader.readInt(parcel, n);
                    break;
                case 3:
                    timeGroup = SafeParcelReader.readInt(parcel, n);
                    break;
                case 4:
                    size = SafeParcelReader.readInt(parcel, n);
                    break;
                case 5:
                    accountBalance = SafeParcelReader.readLong(parcel, n);
                    break;
                default:
                    // Unknown field ids are skipped by their encoded length, so parcels that carry
                    // extra fields can still be read.
                    SafeParcelReader.skipUnknownField(parcel, n);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, byteSize);
        // The constructor arguments follow field ids 1 to 5: id, validFlag, timeGroup, size,
        // accountBalance.
        return new ParcelData(id, validFlag, timeGroup, size, accountBalance);
    }

    @Override
    public final ParcelData[] newArray(final int length) {
        // Returns an array of the given length in which every slot is null.
        return new ParcelData[length];
    }
}
