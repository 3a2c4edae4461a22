/*
 * Plain holder for one stored health broadcast, with a no-argument constructor, a full constructor
 * taking every field in declaration order, and a getter and setter per field. All fields are boxed
 * types, so each may be null, and the class does no checks or conversion of its own.
 */
package com.persistence;

/**
 * A health broadcast (audio) item kept on the device: where it came from, when it was recorded
 * and saved, its name and radio id, and how far its download got.
 */
public class HealthyBroadCastEntity {

    /**
     * Boxed, so an item can exist with no id yet.
     */
    private Long id;
    private String source;
    /**
     * Both times are kept as text in whatever form the caller supplies; nothing here parses them.
     */
    private String recordTime;
    private String createTime;
    private String name;
    private Integer radioId;
    /**
     * How much has been downloaded so far; nothing here ties it to the finish flag.
     */
    private Long downloadSize;
    /**
     * The two download flags are set separately, and nothing here stops both being true at once.
     */
    private Boolean isDownloading;
    private Boolean isDownloadFinish;

    public HealthyBroadCastEntity() {
    }

    /**
     * Arguments go in declaration order; swapping the two String times or the two Booleans still
     * compiles, since they share types.
     */
    public HealthyBroadCastEntity(Long id, String source, String recordTime, String createTime, String name,
                                  Integer radioId, Long downloadSize, Boolean isDownloading, Boolean isDownloadFinish) {
        this.id = id;
        this.source = source;
        this.recordTime = recordTime;
        this.createTime = createTime;
        this.name = name;
        this.radioId = radioId;
        this.downloadSize = downloadSize;
        this.isDownloading = isDownloading;
        this.isDownloadFinish = isDownloadFinish;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRadioId() {
        return radioId;
    }

    public void setRadioId(Integer radioId) {
        this.radioId = radioId;
    }

    public Long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(Long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public Boolean getIsDownloading() {
        return isDownloading;
    }

    public void setIsDownloading(Boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public Boolean getIsDownloadFinish() {
        return isDownloadFinish;
    }

    public void setIsDownloadFinish(Boolean isDownloadFinish) {
        this.isDownloadFinish = isDownloadFinish;
    }
}
