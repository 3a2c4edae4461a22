package com.ralnevex.insurance.customer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One health evaluation of the evaluation list (EvaluateListResponseEntity.evaluateInfoList):
 * its ids (id, code, key, type, subtype), the unlock price and lock level, the rank and the
 * bizKey/prob pair the list is filtered by, and its images. Image paths are relative to the base
 * url of the list's configs (setBaseUrl); absolute urls are kept as they are.
 * Serializable, as the detail card keeps it among its fragment arguments.
 */
public class EvaluateInfoEntity implements java.io.Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("code")
    private String code;
    @SerializedName("key")
    private String key;
    @SerializedName("type")
    private String type;
    @SerializedName("subtype")
    private String subtype;
    @SerializedName("status")
    private int status;
    @SerializedName("price")
    private int price;
    @SerializedName("lockLevel")
    private int lockLevel;
    @SerializedName("rank")
    private int rank;
    @SerializedName("bizKey")
    private String bizKey;
    @SerializedName("prob")
    private String prob;
    @SerializedName("hasTag")
    private boolean hasTag;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("introImageUrl")
    private String introImageUrl;
    @SerializedName("nameImageUrl")
    private String nameImageUrl;
    /** The evaluation's question data file (HealthEvaluateListFragment loads it by id). */
    @SerializedName("version")
    private String version;

    private transient String baseUrl;
    private transient boolean selected;

    public String getId() { return id; }
    public String getCode() { return code; }
    public String getKey() { return key; }
    public String getType() { return type; }
    public String getSubtype() { return subtype; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public int getLockLevel() { return lockLevel; }
    public int getRank() { return rank; }
    public String getBizKey() { return bizKey; }
    public String getProb() { return prob; }
    public boolean getHasTag() { return hasTag; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }

    public String getImageUrl() { return resolve(imageUrl); }
    public String getIntroImageUrl() { return resolve(introImageUrl); }
    public String getNameImageUrl() { return resolve(nameImageUrl); }
    public String getVersion() { return resolve(version); }

    /** The images the item shows, to load ahead. */
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        for (String url : new String[]{getImageUrl(), getIntroImageUrl(), getNameImageUrl()}) {
            if (url != null && !url.isEmpty()) urls.add(url);
        }
        return urls;
    }

    private String resolve(String path) {
        if (path == null || path.isEmpty() || baseUrl == null || path.startsWith("http")) return path;
        return baseUrl + path;
    }
}
