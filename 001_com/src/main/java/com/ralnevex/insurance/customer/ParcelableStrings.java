/*
 * Holds seven optional strings and writes them into a Parcel in the safe-parcel format, each under
 * its own field id. CREATOR supplies the reading side.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStrings extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableStrings> CREATOR = new ParcelableStringsCreator();

    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;
    public String text6;
    public String text7;

    public ParcelableStrings() {
    }

    public ParcelableStrings(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.text1 = str;
        this.text2 = str2;
        this.text3 = str3;
        this.text4 = str4;
        this.text5 = str5;
        this.text6 = str6;
        this.text7 = str7;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader returns the header position that finishObjectHeader needs to fill in
        // the object's total size, so every field write must come between the two calls.
        int iBeginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids run from 2 for text1 to 8 for text7. With false as the last argument, a null field
        // writes nothing under its id.
        SafeParcelWriter.writeString(parcel, 2, this.text1, false);
        SafeParcelWriter.writeString(parcel, 3, this.text2, false);
        SafeParcelWriter.writeString(parcel, 4, this.text3, false);
        SafeParcelWriter.writeString(parcel, 5, this.text4, false);
        SafeParcelWriter.writeString(parcel, 6, this.text5, false);
        SafeParcelWriter.writeString(parcel, 7, this.text6, false);
        SafeParcelWriter.writeString(parcel, 8, this.text7, false);
        SafeParcelWriter.finishObjectHeader(parcel, iBeginObjectHeader);
    }
}
