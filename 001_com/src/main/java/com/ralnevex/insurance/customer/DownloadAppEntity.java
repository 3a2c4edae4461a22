/*
 * Holds one download record: nineteen column fields, set in the full constructor's order, plus
 * hash and sign. Each plain getter and setter reads or writes its own field. The accessors after
 * setCreateTime are second names for some of those fields, so a value written under one name is
 * read back under the other. Nothing is validated or computed here.
 */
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
    /**
     * Starts at 0L, so a record from the no-argument constructor reads progress 0 rather than
     * null. The full constructor overwrites it, even with null.
     */
    private Long progress = 0L;
    private Integer status;
    private String downloadUrl;
    private String versionCode;
    private Long dataId;
    private Integer from;
    private Long createTime;
    /** The package's hash and signature from the app list (AppDownloadPresenter); not stored in DLENTITY. */
    private transient String hash;
    private transient String sign;

    /**
     * Leaves every field null apart from progress; callers fill the record through the setters.
     */
    public DownloadAppEntity() {
    }

    /**
     * Takes the column values in field order. hash and sign are not among them, so they stay null
     * until setHash and setSign are called.
     */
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
        // A null progress passed here replaces the 0L default.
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

    // Names the download service (and its list presenter) uses for the same columns: the
    // downloaded bytes (DLSIZE), the time stamp (CREATE_TIME), the apk file's base name
    // (FILE_NAME, set as packageMd5), the resolved download url (DOWNLOAD_URL), the text shown under the name
    // (APP_SIZE), and the version mark compared to redownload an installed app (VERSION_CODE).
    public Long getDownloadedSize() {
        // getDownloadedSize and getDlsize return the same value; setDownloadedSize and setDlsize
        // overwrite each other.
        return dlsize;
    }

    public void setDownloadedSize(Long downloadedSize) {
        this.dlsize = downloadedSize;
    }

    /**
     * getTimestamp and getCreateTime share createTime, so the last of setTimestamp and
     * setCreateTime wins.
     */
    public Long getTimestamp() {
        return createTime;
    }

    public void setTimestamp(Long timestamp) {
        this.createTime = timestamp;
    }

    /**
     * getFileBaseName, getPackageMd5 and getFileName all return fileName. Only setFileName and
     * setPackageMd5 write it.
     */
    public String getFileBaseName() {
        return fileName;
    }

    /** The list presenter stores the md5 of the package name as the apk file's base name. */
    public String getPackageMd5() {
        return fileName;
    }

    public void setPackageMd5(String packageMd5) {
        this.fileName = packageMd5;
    }

    /**
     * getFilePath reads downloadUrl, so setFilePath replaces whatever setDownloadUrl or the
     * constructor stored there.
     */
    public String getFilePath() {
        return downloadUrl;
    }

    public void setFilePath(String filePath) {
        this.downloadUrl = filePath;
    }

    /**
     * setAppDesc and setAppSize write the same String field, so the text shown under the name and
     * the size text cannot differ.
     */
    public String getAppDesc() {
        return appSize;
    }

    public void setAppDesc(String appDesc) {
        this.appSize = appDesc;
    }

    /**
     * A value stored through setExtra is what getVersionCode later returns, and the other way
     * round.
     */
    public String getExtra() {
        return versionCode;
    }

    public void setExtra(String extra) {
        this.versionCode = extra;
    }

    /**
     * hash and sign are written only by their own setters; neither constructor fills them.
     */
    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
