package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStrings extends ParcelableBase {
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
        int iBeginObjectHeader = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 2, this.text1, false);
        ParcelWriter.writeString(parcel, 3, this.text2, false);
        ParcelWriter.writeString(parcel, 4, this.text3, false);
        ParcelWriter.writeString(parcel, 5, this.text4, false);
        ParcelWriter.writeString(parcel, 6, this.text5, false);
        ParcelWriter.writeString(parcel, 7, this.text6, false);
        ParcelWriter.writeString(parcel, 8, this.text7, false);
        ParcelWriter.finishObjectHeader(parcel, iBeginObjectHeader);
    }
}
