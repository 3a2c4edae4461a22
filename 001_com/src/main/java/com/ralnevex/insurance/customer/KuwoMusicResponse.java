package com.ralnevex.insurance.customer;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to KuwoMusicHelper's request for the Kuwo player's download address: the installer's
 * address, and the url of a file to fetch first (empty when there is none).
 */
public class KuwoMusicResponse {
    // The JSON key is a guess (the tree names none).
    @SerializedName("info")
    private KuwoMusicInfo info;

    public KuwoMusicInfo getInfo() {
        return info;
    }

    public static class KuwoMusicInfo {
        // The JSON key is a guess (the tree names none).
        @SerializedName("url")
        private String url;
        // The JSON key is a guess (the tree names none).
        @SerializedName("downloadAddress")
        private String downloadAddress;

        public String getUrl() {
            return url;
        }

        public String getDownloadAddress() {
            return downloadAddress;
        }
    }
}
