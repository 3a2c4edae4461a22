package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevex.socialize.share.core.shareparam.ShareImage;

/**
 * What is shared: a title, a text, the link it opens and an image. The share handlers pick the
 * way to share by the subclass (ShareImage2, ShareMusic, ShareVideo, ShareText, ShareWebPage,
 * ShareMiniProgram). Subclasses write their own fields after these, in the same order they read
 * them.
 */
public class ShareContent implements Parcelable {

    protected String title;
    protected String content;
    protected String targetUrl;
    protected ShareImage image;

    public ShareContent() {
    }

    public ShareContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public ShareContent(String title, String content, String targetUrl) {
        this(title, content);
        this.targetUrl = targetUrl;
    }

    protected ShareContent(Parcel in) {
        title = in.readString();
        content = in.readString();
        targetUrl = in.readString();
        image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** The link, under the names some callers use. */
    public String getLink() {
        return targetUrl;
    }

    public void setLink(String link) {
        this.targetUrl = link;
    }

    public String getUrl() {
        return targetUrl;
    }

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(targetUrl);
        dest.writeParcelable(image, flags);
    }

    public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>() {
        @Override
        public ShareContent createFromParcel(Parcel source) {
            return new ShareContent(source);
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };
}
