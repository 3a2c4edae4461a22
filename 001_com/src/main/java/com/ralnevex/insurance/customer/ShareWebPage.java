/*
 * Web page share content that extends ShareContent with optional image data, parcelled after the
 * parent's fields.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevex.socialize.share.core.shareparam.ShareImage;

public class ShareWebPage extends ShareContent {

    public ShareImageData imageParam;

    public ShareWebPage()
    {
    }

    public ShareImageData getImageParam()
    {
        return imageParam;
    }

    public ShareImage getShareImage()
    {
        // Returns null when no image data is set, so callers get null instead of a
        // NullPointerException.
        if (imageParam == null)
        {
            return null;
        }
        return imageParam.getImage();
    }


    public static final Parcelable.Creator<ShareWebPage> CREATOR = new Parcelable.Creator<ShareWebPage>()
    {

        @Override
        public ShareWebPage[] newArray(int size)
        {
            return new ShareWebPage[size];
        }

        @Override
        public ShareWebPage createFromParcel(Parcel source)
        {
            return new ShareWebPage(source);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The parent's fields go first and imageParam last, which matches the Parcel constructor:
        // it reads through super first and then the image data.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(imageParam, flags);
    }

    public ShareWebPage(Parcel source)
    {
        super(source);
        // Uses the class loader of ShareImageData to find the nested parcelable type.
        this.imageParam = source.readParcelable(ShareImageData.class.getClassLoader());
    }


}
