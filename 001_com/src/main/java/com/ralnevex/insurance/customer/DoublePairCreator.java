package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds a DoubleValue from a parcel. Field 1 fills the first double and field 2 the second; a
 * field that is absent stays 0.0.
 */
public final class DoublePairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.ᵎˆˈי(parcel);
        double first = 0.0;
        double second = 0.0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.ᵔᴵʽ(parcel);
            switch (SafeParcelReader.ˏⁱـ(header)) {
                case 1: {
                    first = SafeParcelReader.ᵔᵎⁱʿ(parcel, header);
                    continue;
                }
                case 2: {
                    second = SafeParcelReader.ᵔᵎⁱʿ(parcel, header);
                    continue;
                }
            }
            // Any other field id is skipped rather than rejected.
            SafeParcelReader.ⁱٴˊˈ(parcel, header);
        }
        SafeParcelReader.ˆـʻי(parcel, end);
        return new DoubleValue(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DoubleValue[size];
    }
}
