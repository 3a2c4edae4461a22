// Stand-in for com.ypx.imagepicker.bean.ImageItem of the ypx ImagePicker library (not served by Maven Central):
// one picked image or video.
package com.ypx.imagepicker.bean;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

public class ImageItem implements Serializable, Parcelable {
    public long id;
    public int width;
    public int height;
    public long time;
    public long duration;
    public String mimeType;
    public String path;
    public String uriPath;
    public String displayName;
    public boolean isVideo;

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            ImageItem item = new ImageItem();
            item.id = in.readLong();
            item.width = in.readInt();
            item.height = in.readInt();
            item.time = in.readLong();
            item.duration = in.readLong();
            item.mimeType = in.readString();
            item.path = in.readString();
            item.uriPath = in.readString();
            item.displayName = in.readString();
            item.isVideo = in.readByte() != 0;
            return item;
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(time);
        dest.writeLong(duration);
        dest.writeString(mimeType);
        dest.writeString(path);
        dest.writeString(uriPath);
        dest.writeString(displayName);
        dest.writeByte((byte) (isVideo ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static ImageItem withPath(Context context, String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        File file = new File(path);
        item.displayName = file.getName();
        item.time = file.lastModified();
        String lower = path.toLowerCase(Locale.ROOT);
        item.isVideo = lower.endsWith(".mp4") || lower.endsWith(".mpeg") || lower.endsWith(".3gp");
        item.mimeType = item.isVideo ? MimeType.MP4.toString() : MimeType.JPEG.toString();
        return item;
    }

    public boolean isVideo() {
        return isVideo || MimeType.isVideo(mimeType);
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public Uri getUri() {
        if (uriPath != null && !uriPath.isEmpty()) {
            return Uri.parse(uriPath);
        }
        return path == null ? null : Uri.fromFile(new File(path));
    }

    /** Whether the item is known by a content uri. */
    public boolean isUriPath() {
        return uriPath != null && uriPath.startsWith("content://");
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    public String getUriPath() {
        return uriPath;
    }

    /** The video's duration as m:ss. */
    public String getDurationFormat() {
        long seconds = duration / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    public boolean isGif() {
        return MimeType.GIF.toString().equals(mimeType);
    }

    /** Whether it is a long image, more than three times as high as wide. */
    public boolean isLongImage() {
        return width > 0 && height > width * 3;
    }

    /** Whether a thumbnail suffices to show it: any still image but a GIF. */
    public boolean isThumbnailSufficient() {
        return !isVideo() && !isGif();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem) o;
        if (path != null && !path.isEmpty()) return path.equals(other.path);
        return uriPath != null && uriPath.equals(other.uriPath);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : (uriPath != null ? uriPath.hashCode() : 0);
    }
}
