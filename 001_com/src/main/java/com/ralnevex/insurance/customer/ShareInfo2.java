/*
 * Immutable holder of seven share strings that can be written to a Parcel in the SafeParcel
 * format. writeToParcel wraps the fields in an object header and writes them under field ids 1 to
 * 7 in declaration order. CREATOR supplies the reading side.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class ShareInfo2 extends AbstractSafeParcelable {

    public final String title;
    public final String content;
    public final String url;
    public final String imageUrl;
    public final String appName;
    public final String appKey;
    public final String source;
    /**
     * Parcelable needs this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ShareInfo2> CREATOR = new ShareInfoCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader returns the position that finishObjectHeader fills with the written
        // length. The false flag makes writeString skip a null string, so a reader must handle
        // absent ids.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, title, false);
        SafeParcelWriter.writeString(parcel, 2, content, false);
        SafeParcelWriter.writeString(parcel, 3, url, false);
        SafeParcelWriter.writeString(parcel, 4, imageUrl, false);
        SafeParcelWriter.writeString(parcel, 5, appName, false);
        SafeParcelWriter.writeString(parcel, 6, appKey, false);
        SafeParcelWriter.writeString(parcel, 7, source, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public ShareInfo2(String title, String content, String url, String imageUrl, String appName, String appKey, String source) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        this.appName = appName;
        this.appKey = appKey;
        this.source = source;
    }
}
