package com.common;

/**
 * One course package download, as stored in COURSE_ENTITY (CourseEntityDao) by
 * DownloadCourseService: the package url (also read as source), its file name, the bytes saved so
 * far for a ranged resume, the md5 of the url that keys the row, and the done/paused flags.
 */
public class CourseEntity {
    private Long id;
    private String name;
    private String url;
    private String sourceMd5;
    private Long downloadSize;
    private Boolean downloaded;
    private Boolean paused;
    private Long createTime;

    public CourseEntity() {
    }

    public CourseEntity(Long id, String name, String url, String sourceMd5, Long downloadSize,
            Boolean downloaded, Boolean paused, Long createTime) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.sourceMd5 = sourceMd5;
        this.downloadSize = downloadSize;
        this.downloaded = downloaded;
        this.paused = paused;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The url the package comes from (the download events carry it). */
    public String getSource() {
        return url;
    }

    public String getSourceMd5() {
        return sourceMd5;
    }

    public void setSourceMd5(String sourceMd5) {
        this.sourceMd5 = sourceMd5;
    }

    public Long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(Long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public Boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }

    public Boolean getPaused() {
        return paused;
    }

    public void setPaused(Boolean paused) {
        this.paused = paused;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
