/*
 * Latitude and longitude pair that Android can pass as a safe parcel, written by writeToParcel and
 * created from a parcel through GeoPointCreator.
 */
package com.app;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class GeoPoint extends AbstractSafeParcelable {
    public double latitude;
    public double longitude;

    public static final Parcelable.Creator<GeoPoint> CREATOR = new GeoPointCreator();

    public GeoPoint() {
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header start offset lets finishObjectHeader record the object's length. Field ids 2
        // and 3 are the ids a reader of this parcel must use to find latitude and longitude.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeDouble(out, 2, this.latitude);
        SafeParcelWriter.writeDouble(out, 3, this.longitude);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
