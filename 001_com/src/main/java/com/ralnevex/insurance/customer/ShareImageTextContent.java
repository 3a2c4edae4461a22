/*
 * Extends ShareContent with a ShareImage for image-plus-text sharing. The Parcel layout is the
 * superclass data followed by the image. writeToParcel and the Parcel constructor must keep that
 * order or the image is read from the wrong position.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevex.socialize.share.core.shareparam.ShareImage;

public class ShareImageTextContent extends ShareContent {

    public static final Parcelable.Creator<ShareImageTextContent> CREATOR = new Parcelable.Creator<ShareImageTextContent>() {

        @Override
        public ShareImageTextContent[] newArray(int size) {
            return new ShareImageTextContent[size];
        }

        @Override
        public ShareImageTextContent createFromParcel(Parcel source) {
            return new ShareImageTextContent(source);
        }

    };

    public ShareImage image;

    /**
     * Leaves the image and inherited fields unset until they are assigned.
     */
    public ShareImageTextContent() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass data, matching the read after super(in).
        dest.writeParcelable(image, 0);
    }

    public ShareImageTextContent(String title, String url, String text) {
        // The image stays null here and must be supplied through setImage.
        super(title, url, text);
    }

    public ShareImageTextContent(Parcel in) {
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
