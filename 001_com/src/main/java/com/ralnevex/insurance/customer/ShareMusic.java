package com.ralnevex.insurance.customer;

import android.os.Parcel;

/**
 * A share that the share handlers send as music (handleMusic): title, text, link and image as in
 * ShareContent.
 */
public class ShareMusic extends ShareContent {

    public ShareMusic() {
    }

    public ShareMusic(String title, String content) {
        super(title, content);
    }

    protected ShareMusic(Parcel in) {
        super(in);
    }

    public static final Creator<ShareMusic> CREATOR = new Creator<ShareMusic>() {
        @Override
        public ShareMusic createFromParcel(Parcel source) {
            return new ShareMusic(source);
        }

        @Override
        public ShareMusic[] newArray(int size) {
            return new ShareMusic[size];
        }
    };
}
