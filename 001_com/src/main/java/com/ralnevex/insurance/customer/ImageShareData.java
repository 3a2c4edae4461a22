/*
 * Carries a ShareImage plus url, title and text across a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order: image, title, text, then url. This differs from the
 * order the fields are declared in.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevex.socialize.share.core.shareparam.ShareImage;

public class ImageShareData implements Parcelable {

    public static final Parcelable.Creator<ImageShareData> CREATOR = new Parcelable.Creator<ImageShareData>() {

        @Override
        public ImageShareData[] newArray(int size) {
            return new ImageShareData[size];
        }

        @Override
        public ImageShareData createFromParcel(Parcel source) {
            return new ImageShareData(source);
        }

    };

    public ShareImage image;
    public String url;
    public String title;
    public String text;

    /**
     * Leaves all four fields null until they are assigned directly.
     */
    public ImageShareData() {

    }

    @Override
    public int describeContents() {
        // Zero reports that no file descriptors or other special objects are flattened.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(image, 0);
        dest.writeString(title);
        dest.writeString(text);
        // url is written last, so the Parcel constructor must also read it last.
        dest.writeString(url);
    }

    public ImageShareData(Parcel in) {
        // ShareImage's class loader is needed to rebuild the nested parcelable.
        image = in.readParcelable(ShareImage.class.getClassLoader());
        title = in.readString();
        text = in.readString();
        url = in.readString();
    }

    public ShareImage getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

}
