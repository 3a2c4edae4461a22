/*
 * Rebuilds GeoPoint objects from a SafeParcelable-style parcel and supplies typed arrays for them.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds a GeoPoint from a parcel. Field 1 fills the first double and field 2 the second; a
 * field that is absent stays 0.0.
 */
public final class DoublePairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends; the loop below reads fields
        // until it reaches that point.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        double first = 0.0;
        double second = 0.0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    first = SafeParcelReader.readDouble(parcel, header);
                    continue;
                }
                case 2: {
                    second = SafeParcelReader.readDouble(parcel, header);
                    continue;
                }
            }
            // Any field id other than 1 or 2 is skipped here so that extra fields do not stop the
            // read; the continue statements bypass this for the known ids.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // Throws if reading stopped anywhere other than the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GeoPoint(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GeoPoint[size];
    }
}
