/*
 * Holds one item's timestamps, duration, expiry, status and text fields (title, description, URL)
 * as public, nullable boxed fields with getters. Values arrive either through the full constructor
 * or by writing the public fields directly.
 */
package com.ralnevex.insurance.customer;

public class ItemRecord {
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Leaves every field null, since all of them are boxed or reference types.
     */
    public ItemRecord() {
    }

    public ItemRecord(Long createTime, Long updateTime, Long duration, Long expireTime, Integer status, String videoName, String url, String description) {
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.duration = duration;
        this.expireTime = expireTime;
        this.status = status;
        this.title = videoName;
        this.description = url;
        this.url = description;
    }

    /**
     * createTime is the only field with a setter; the others are written through their public
     * fields or the full constructor.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long createTime;

    public Long getUpdateTime() {
        return updateTime;
    }

    public Long updateTime;

    public Long getDuration() {
        return duration;
    }

    public Long duration;

    public Long getExpireTime() {
        return expireTime;
    }

    public Long expireTime;

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public Integer status;
    public String title;
    public String description;
    public String url;
}
