/*
 * Parcelable share content whose state lives entirely in ShareContent; it adds no fields and
 * parcels only through the parent's write and read paths.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareImage2 extends ShareContent {

    public ShareImage2(String type, String defaultText) {
        super(type, defaultText);
    }


    /**
     * Rebuilds instances through the Parcel constructor, so the field order on read stays the one
     * ShareContent defines for write.
     */
    public static final Parcelable.Creator<ShareImage2> CREATOR = new Parcelable.Creator<ShareImage2>() {
        @Override
        public ShareImage2[] newArray(int size) {
            return new ShareImage2[size];
        }

        @Override
        public ShareImage2 createFromParcel(Parcel source) {
            return new ShareImage2(source);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ShareImage2(Parcel source) {
        super(source);
    }
}
