package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shared video page: title, text and the page's link, with the thumbnail as the image.
 */
public class ShareVideo extends ShareContent {

    public ShareVideo() {
    }

    public ShareVideo(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    /** The page's link (the target URL). */
    public void setUrl(String url) {
        this.targetUrl = url;
    }

    protected ShareVideo(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ShareVideo> CREATOR = new Parcelable.Creator<ShareVideo>() {
        @Override
        public ShareVideo createFromParcel(Parcel source) {
            return new ShareVideo(source);
        }

        @Override
        public ShareVideo[] newArray(int size) {
            return new ShareVideo[size];
        }
    };
}
