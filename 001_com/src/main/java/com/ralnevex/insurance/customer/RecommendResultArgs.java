/*
 * Holds two Parcelable types, ReplaceInfo and BrowserItem. Each writes its fields to a Parcel in
 * writeToParcel and reads them back in its Parcel constructor, which CREATOR calls when Android
 * rebuilds the object. The two must keep the same order and types, or values land in the wrong
 * fields. Booleans travel as int 1 or 0, and ReplaceInfo carries its browsers as a typed list
 * rebuilt through BrowserItem.CREATOR.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The "Replace" part of a search reply (SearchResponse): the app or page that answers instead, and
 * the browsers it may be opened in.
 */
public class RecommendResultArgs {

    /** App name, whether the page opens embedded, the text, the URL and the browsers offered. */
    public static class ReplaceInfo implements Parcelable {
        public String appName;
        public boolean embed;
        public String content;
        public String url;
        public List<BrowserItem> browsers;

        public ReplaceInfo() {
        }

        protected ReplaceInfo(Parcel in) {
            // Reads in the same order writeToParcel writes: appName, embed, content, url,
            // browsers.
            appName = in.readString();
            // Any int other than 1 reads as false.
            embed = in.readInt() == 1;
            content = in.readString();
            url = in.readString();
            // A null list written by writeTypedList reads back as null.
            browsers = in.createTypedArrayList(BrowserItem.CREATOR);
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setEmbed(boolean embed) {
            this.embed = embed;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setBrowsers(List<BrowserItem> browsers) {
            this.browsers = browsers;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appName);
            dest.writeInt(embed ? 1 : 0);
            dest.writeString(content);
            dest.writeString(url);
            dest.writeTypedList(browsers);
        }

        @Override
        public int describeContents() {
            // Holds no file descriptors, so it reports no special contents.
            return 0;
        }

        /**
         * Android finds the rebuild factory through this public static field, which must be named
         * CREATOR.
         */
        public static final Creator<ReplaceInfo> CREATOR = new Creator<ReplaceInfo>() {
            @Override
            public ReplaceInfo createFromParcel(Parcel in) {
                return new ReplaceInfo(in);
            }

            @Override
            public ReplaceInfo[] newArray(int size) {
                // Builds the empty array Android fills when a parcel holds an array of these
                // objects.
                return new ReplaceInfo[size];
            }
        };
    }

    /** A browser to open the page in: icon, name, URL, and whether it is the chosen one. */
    public static class BrowserItem implements Parcelable {
        public String img;
        public boolean choose;
        public String name;
        public String url;

        public BrowserItem() {
        }

        protected BrowserItem(Parcel in) {
            // Reads in the order BrowserItem.writeToParcel writes: img, choose, name, url.
            img = in.readString();
            choose = in.readInt() == 1;
            name = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img);
            dest.writeInt(choose ? 1 : 0);
            dest.writeString(name);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BrowserItem> CREATOR = new Creator<BrowserItem>() {
            @Override
            public BrowserItem createFromParcel(Parcel in) {
                return new BrowserItem(in);
            }

            @Override
            public BrowserItem[] newArray(int size) {
                return new BrowserItem[size];
            }
        };
    }
}
