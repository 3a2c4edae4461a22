package com.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A location reminder kept by the voice service; it is added, listed and deleted by its id.
 */
public class LocationAlert implements Parcelable {

    public int id;

    public LocationAlert() {
    }

    protected LocationAlert(Parcel in) {
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationAlert> CREATOR = new Creator<LocationAlert>() {
        @Override
        public LocationAlert createFromParcel(Parcel in) {
            return new LocationAlert(in);
        }

        @Override
        public LocationAlert[] newArray(int size) {
            return new LocationAlert[size];
        }
    };
}
