package com.ralnevex.insurance.customer;

/**
 * A body-fat scale, as stored in SCALE_ENTITY (columns from ScaleEntityDao), keyed by its MAC. The
 * STATUS_ values are the sync states of scales, members and records: synced, waiting for upload,
 * changed since the upload, deleted locally (removed on the server at the next sync).
 */
public class ScaleEntity {
    public static final int STATUS_SYNCED = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_UPDATED = 2;
    public static final int STATUS_DELETED = 3;
    /** Records still waiting for upload (their member may not have a server id yet). */
    public static final int STATUS_ACTIVE = STATUS_PENDING;

    private String mac;
    private String name;
    private String version;
    private Long serverScaleId;
    private Long time;
    private Long updateTime;
    private Integer status;

    public ScaleEntity() {
    }

    public ScaleEntity(String mac,
            String name,
            String version,
            Long serverScaleId,
            Long time,
            Long updateTime,
            Integer status) {
        this.mac = mac;
        this.name = name;
        this.version = version;
        this.serverScaleId = serverScaleId;
        this.time = time;
        this.updateTime = updateTime;
        this.status = status;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Long getServerScaleId() {
        return serverScaleId;
    }

    public void setServerScaleId(Long serverScaleId) {
        this.serverScaleId = serverScaleId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
