/*
 * Extends ShareContent with a ShareImage for link-style sharing. The superclass fields go into the
 * Parcel first and the image last. The Parcel constructor reads them back in that same order, and
 * the two sides must stay aligned.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevex.socialize.share.core.shareparam.ShareImage;

public class ShareImageLinkContent extends ShareContent {

    public static final Parcelable.Creator<ShareImageLinkContent> CREATOR = new Parcelable.Creator<ShareImageLinkContent>() {

        @Override
        public ShareImageLinkContent[] newArray(int size) {
            return new ShareImageLinkContent[size];
        }

        @Override
        public ShareImageLinkContent createFromParcel(Parcel source) {
            return new ShareImageLinkContent(source);
        }

    };

    public ShareImage image;

    /**
     * Leaves the image and inherited fields unset until they are assigned.
     */
    public ShareImageLinkContent() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass data, so the Parcel constructor reads it after super(in).
        dest.writeParcelable(image, 0);
    }

    public ShareImageLinkContent(String title, String url) {
        // The image stays null until setImage is called.
        super(title, url);
    }

    public ShareImageLinkContent(Parcel in) {
        super(in);
        // ShareImage's class loader is needed to rebuild the nested parcelable.
        image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    public ShareImage getImage() {
        return image;
    }

}
