package com.ralnevex.insurance.customer;

/**
 * One app download, as stored in DLENTITY (columns from DLEntityDao).
 */
public class DownloadAppEntity {
    private Long id;
    private String packageName;
    private String appName;
    private String appIcon;
    private String appSize;
    private String appUrl;
    private String versionName;
    private String callback;
    private String installCallback;
    private String fileName;
    private Long size;
    private Long dlsize;
    private Long progress;
    private Integer status;
    private String downloadUrl;
    private String versionCode;
    private Long dataId;
    private Integer from;
    private Long createTime;

    public DownloadAppEntity() {
    }

    public DownloadAppEntity(Long id,
            String packageName,
            String appName,
            String appIcon,
            String appSize,
            String appUrl,
            String versionName,
            String callback,
            String installCallback,
            String fileName,
            Long size,
            Long dlsize,
            Long progress,
            Integer status,
            String downloadUrl,
            String versionCode,
            Long dataId,
            Integer from,
            Long createTime) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.appIcon = appIcon;
        this.appSize = appSize;
        this.appUrl = appUrl;
        this.versionName = versionName;
        this.callback = callback;
        this.installCallback = installCallback;
        this.fileName = fileName;
        this.size = size;
        this.dlsize = dlsize;
        this.progress = progress;
        this.status = status;
        this.downloadUrl = downloadUrl;
        this.versionCode = versionCode;
        this.dataId = dataId;
        this.from = from;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getInstallCallback() {
        return installCallback;
    }

    public void setInstallCallback(String installCallback) {
        this.installCallback = installCallback;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getDlsize() {
        return dlsize;
    }

    public void setDlsize(Long dlsize) {
        this.dlsize = dlsize;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
