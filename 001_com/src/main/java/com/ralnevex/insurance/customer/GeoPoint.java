package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeoPoint extends ParcelableBase {

    public static final Parcelable.Creator<GeoPoint> CREATOR = new GeoPointCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header records the start, and finishHeader writes the length. Field ids 1 and 2 are
        // what a reader matches on, so keep them stable.
        final int tmp = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeDouble(parcel, 1, latitude);
        ParcelWriter.writeDouble(parcel, 2, longitude);
        ParcelWriter.finishHeader(parcel, tmp);
    }

    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
