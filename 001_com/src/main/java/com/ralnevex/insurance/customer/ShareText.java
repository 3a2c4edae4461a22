package com.ralnevex.insurance.customer;

import android.os.Parcel;

/**
 * A share that the share handlers send as plain text (handleText): title, text, link and image as in
 * ShareContent.
 */
public class ShareText extends ShareContent {

    public ShareText() {
    }

    public ShareText(String title, String content) {
        super(title, content);
    }

    protected ShareText(Parcel in) {
        super(in);
    }

    public static final Creator<ShareText> CREATOR = new Creator<ShareText>() {
        @Override
        public ShareText createFromParcel(Parcel source) {
            return new ShareText(source);
        }

        @Override
        public ShareText[] newArray(int size) {
            return new ShareText[size];
        }
    };
}
