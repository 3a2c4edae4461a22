package com.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeoPoint extends ParcelableBase {
    public double latitude;
    public double longitude;

    public static final Parcelable.Creator<GeoPoint> CREATOR = new GeoPointCreator();

    public GeoPoint() {
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Field ids 2 and 3 must match what the reader expects. Changing them breaks reading
        // parcels back.
        int start = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeDouble(out, 2, this.latitude);
        ParcelWriter.writeDouble(out, 3, this.longitude);
        // Pass the offset that beginObjectHeader returned; the two calls must pair.
        ParcelWriter.finishObjectHeader(out, start);
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
