/*
 * Holds one track as bound by Gson from the JSON keys named in its annotations, with read-only
 * getters for five of the seven fields; id and photo have none.
 */
package com.ralnevex.insurance.customer;

import com.google.gson.annotations.SerializedName;

public class TrackInfo2 {
    @SerializedName("id")
    private int id;
    @SerializedName("album")
    private String album;
    @SerializedName("url")
    private String url;
    @SerializedName("photo")
    private String photo;
    @SerializedName("name")
    private String name;
    @SerializedName("author")
    private String author;
    /**
     * Stored as a double, so fractional JSON numbers are kept.
     */
    @SerializedName("time")
    private double time;


    public double getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthor() {
        return author;
    }

    public String getName() {
        return name;
    }

    public String getAlbum() {
        return album;
    }
}
