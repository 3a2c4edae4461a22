/*
 * Immutable latitude and longitude pair that writes itself as a safe-parcel object, latitude as
 * field 1 and longitude as field 2. CREATOR, a DoublePairCreator, is exposed as its Parcelable
 * creator.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class GeoPoint extends AbstractSafeParcelable {

    public static final Parcelable.Creator<GeoPoint> CREATOR = new DoublePairCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // This position must be passed to finishObjectHeader, so every field write has to sit
        // between the two calls.
        final int tmp = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeDouble(parcel, 1, latitude);
        SafeParcelWriter.writeDouble(parcel, 2, longitude);
        SafeParcelWriter.finishObjectHeader(parcel, tmp);
    }

    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
