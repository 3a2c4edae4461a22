package com.ralnevex.insurance.customer;

public class TrackInfo2 {
    @JsonName("id")
    private int id;
    @JsonName("album")
    private String album;
    @JsonName("url")
    private String url;
    @JsonName("photo")
    private String photo;
    @JsonName("name")
    private String name;
    @JsonName("author")
    private String author;
    @JsonName("time")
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
