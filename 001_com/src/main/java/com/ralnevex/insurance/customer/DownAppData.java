package com.ralnevex.insurance.customer;

/**
 * An app the assistant or a web page asks to download: DownloadJsAction builds it from the page's
 * JSON, KuwoMusicHelper for the music app, PlaybackCommandHandler hands it on (what 6010) and the
 * home screen stores it as a DownloadAppEntity (same fields, same order).
 */
public class DownAppData {
    private final String appName;
    private final String appSize;
    private final String iconUrl;
    private final String downloadUrl;
    /** The page's script called when the download ends (DownloadAppEntity.callback). */
    private final String callback;
    /** The page's script called when the app is installed (DownloadAppEntity.installCallback). */
    private final String installCallback;
    private final String packageName;
    private final String versionCode;
    private final String versionName;

    public DownAppData(String appName, String appSize, String iconUrl, String downloadUrl, String callback,
                       String installCallback, String packageName, String versionCode, String versionName) {
        this.appName = appName;
        this.appSize = appSize;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.callback = callback;
        this.installCallback = installCallback;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    /**
     * The short form KuwoMusicHelper uses: name, icon, package and url, with size and version
     * (null there) and no page scripts.
     */
    public DownAppData(String appName, String iconUrl, String packageName, String downloadUrl, String appSize,
                       String versionName) {
        this(appName, appSize, iconUrl, downloadUrl, null, null, packageName, null, versionName);
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getCallback() {
        return callback;
    }

    public String getInstallCallback() {
        return installCallback;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
