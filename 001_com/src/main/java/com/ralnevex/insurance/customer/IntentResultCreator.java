package com.ralnevex.insurance.customer;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.ᵎˆˈי(parcel);
        // Fields missing from the parcel keep these defaults: 0 and null.
        int j = 0;
        Intent intent = null;
        int i = 0;
        // Field 1 fills i and field 2 fills j; the constructor takes i before j.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.ᵔᴵʽ(parcel);
            switch (SafeParcelReader.ˏⁱـ(header)) {
                case 1:
                    i = SafeParcelReader.ˑʾˊʽ(parcel, header);
                    break;
                case 2:
                    j = SafeParcelReader.ˑʾˊʽ(parcel, header);
                    break;
                case 3:
                    intent = SafeParcelReader.ʻᵎˈˊ(parcel, header, Intent.CREATOR);
                    break;
                default:
                    // Unrecognised field ids are skipped, so extra fields do not break reading.
                    SafeParcelReader.ⁱٴˊˈ(parcel, header);
            }
        }
        SafeParcelReader.ˆـʻי(parcel, end);
        return new ResolutionResult(i, j, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolutionResult[size];
    }
}
