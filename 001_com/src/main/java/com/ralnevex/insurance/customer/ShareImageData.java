/*
 * Parcelable bundle of a shared image with a title, link and description, passed between
 * components through a Parcel.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevex.socialize.share.core.shareparam.ShareImage;

public class ShareImageData implements Parcelable {

    public ShareImage image ;
    public String title;
    public String link;
    public String description;

    public ShareImageData() {
    }

    public String getLink()
    {
        return link;
    }
    public ShareImage getImage()
    {
        return image;
    }


    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    public static final Creator<ShareImageData> CREATOR = new Creator<ShareImageData>() {
        @Override
        public ShareImageData[] newArray(int size) {
            return new ShareImageData[size];
        }

        @Override
        public ShareImageData createFromParcel(Parcel source) {
            return new ShareImageData(source);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The fields are written in a fixed order that the Parcel constructor reads back in the
        // same order, and changing the order on either side shifts every value read; a null image
        // is written as a null parcelable.
        dest.writeParcelable(image, 0);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(description);
    }


    public ShareImageData(Parcel source) {

        // Uses the class loader of ShareImage so that the nested parcelable can be instantiated
        // while unparceling.
        this.image = source.readParcelable(ShareImage.class.getClassLoader());
        this.title = source.readString();
        this.link = source.readString();
        this.description = source.readString();
    }
}
