/*
 * Gets a download address for a music player app from the voice server, downloads that app's APK
 * into the download directory and installs it, then controls the player once it is installed.
 * requestDownloadAddress is the entry point. Its callback may first fetch a file named by the MD5
 * of the response URL, then calls downloadFile, which names the APK after the last URL segment,
 * installs or replaces a copy already on disk, and may ask before using mobile data.
 * handleDownload then reports progress and the result in a notification keyed by the download URL.
 * The static downloading flag blocks a second address request until the first one ends, and the
 * static downloadUrl must be set before getFileNameFromUrl runs. Playback control sends media key
 * presses, and the play mode is only stored here.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralnevex.common.base.init.BrAppInitHelper;
import com.ralnevex.utils.security.SecurityUtil;
import com.ralnevex.voice.R;
import com.ralnevex.widget.dialog.MDialogAct;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class KuwoMusicHelper {

    /**
     * Set under the class lock when an address request starts and cleared by both callbacks of
     * that request; while it is true, requestDownloadAddress returns at once without doing
     * anything.
     */
    public static boolean downloading;

    /**
     * Passed to the address request and used as the id of its progress notification, so both
     * callbacks cancel that same notification.
     */
    public static String kuwoUrlKey = "musicurl_kuwo";
    /**
     * Written by downloadFile and read by getFileNameFromUrl, so it must be set before that method
     * is called.
     */
    public static String downloadUrl;

    public static void requestDownloadAddress() {
        // The check and the set happen under one lock so that two quick calls cannot both pass;
        // the flag is cleared in the callbacks, not here.
        synchronized (KuwoMusicHelper.class) {
            if (downloading ) return;
            downloading = true;
        }
        ToastUtil.showToast(R.string.br_lib_voice_getting_the_download_address);
        NotificationUtil.showDownloadNotification(kuwoUrlKey, AppContext.getContext().getString(R.string.br_lib_voice_getting_kuwo_download_address), null);
        OkHttpHelper.get(BrAppInitHelper.INSTANCE.voiceServerUrl(), kuwoUrlKey, new UploadCallback<ApiResult<KuwoMusicResponse>>() {
            @Override
            public void onSuccess(ApiResult<KuwoMusicResponse> result) {
                // Cleared first on every response, so a later tap can request again even when this
                // response carries no usable data.
                setDownloading(false);
                NotificationUtil.cancelNotification(kuwoUrlKey);
                if (result.isSuccess()) {
                    if (null != result.getResult() && null != result.getResult().getInfo()) {
                        final KuwoMusicResponse.KuwoMusicInfo info = result.getResult().getInfo();
                        // With no file URL, the download address goes straight to startDownload.
                        // Otherwise the MD5 hex of the file URL names a local file, which is
                        // fetched first unless it already exists, and its path is then passed
                        // along.
                        if (TextUtils.isEmpty(info.getUrl())) {
                            startDownload(info.getDownloadAddress(), null);
                        } else {
                            String file_path = StorageDirs.getDownloadPath()+ SecurityUtil.md5Tohex(info.getUrl());
                            File file = new File(file_path);
                            if (file.exists()) {
                                startDownload(info.getDownloadAddress(), file_path);
                            } else {
                                startFileDownload(info, file_path);
                            }
                        }
                    } else {
                        // Reached when the call succeeds but the result or its info is null.
                        ToastUtil.showToast(R.string.br_lib_voice_data_anomaly);
                    }
                } else {
                    // A failed result shows the server's own message.
                    ToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                // Same cleanup as on success, so a failed request never leaves the flag set.
                setDownloading(false);
                NotificationUtil.cancelNotification(kuwoUrlKey);
                ToastUtil.showToast(error);
            }
        });
    }

    public static void startFileDownload(KuwoMusicResponse.KuwoMusicInfo info, String file_path) {
        downloadWithResume(info, file_path);
    }

    public static void downloadWithResume(final KuwoMusicResponse.KuwoMusicInfo info, final String file_path) {
        // Any leftover .tmp file is removed so the transfer always restarts at byte 0, which
        // matches the fixed Range start below. Because the unfinished file carries the .tmp
        // suffix, the existence check on file_path in requestDownloadAddress cannot mistake it for
        // a complete file.
        final File file = new File(StorageDirs.getDownloadPath() + SecurityUtil.md5Tohex(info.getUrl())+".tmp");
        long startPos = 0L;
        if (file.exists()) {
            file.delete();
        }
        OkHttpUtils.get()
                .tag(info.getUrl())
                .url(info.getUrl())
                .addHeader("Range", "bytes=" + startPos + "-")
                .build()
                .execute(new FileCallBack(StorageDirs.getDownloadPath(), SecurityUtil.md5Tohex(info.getUrl()) + ".tmp") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed file fetch does not stop the flow: the APK download still runs,
                        // only with no local path.
                        startDownload(info.getDownloadAddress(), null);
                    }

                    @Override
                    public void onResponse(File file2, int id) {
                        // The finished .tmp file takes the name file_path, which is the same name
                        // without the suffix, so the existence check in requestDownloadAddress
                        // finds it next time.
                        file2.renameTo(new File(file_path));
                        startDownload(info.getDownloadAddress(), file_path);
                    }
                });
    }


    public static void downloadFile(String url, String package_name) {
        final Context context = AppContext.getContext();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(R.string.br_lib_voice_download_address_is_empty);
            return;
        }

        final DownAppData kuwo = new DownAppData(context.getString(R.string.br_lib_voice_kuwo_app_name), null, package_name, url, null, null);
        // Without mounted external storage the user sees a toast and nothing is downloaded.
        if (!isSdCardMounted()) {
            ToastUtil.showToast(R.string.br_lib_voice_newassistactivity_sd_card_not_exist);
            return;
        }

        // Stored in the static field because getFileNameFromUrl reads it from there rather than
        // taking a parameter.
        downloadUrl = kuwo.getDownloadUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        final String fileName = getFileNameFromUrl();
        final File file = new File(StorageDirs.getDownloadDir(), fileName);
        // An APK left from an earlier download is checked in a task given to TaskExecutor2. If its
        // package name is the player's, it is installed as it is; otherwise it is deleted and
        // downloaded again.
        if (file.exists()) {
            TaskExecutor2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    PackageInfo archiveInfo = PackageManagerHelper.getArchiveInfo(AppContext.getContext(), file.getAbsolutePath(), 1);
                    boolean match = null != archiveInfo &&
                            ("cn.kuwo.player").equals(archiveInfo.packageName);
                    if (match) {
                        ApkUtils.install(AppContext.getContext(), file);
                    } else {
                        file.delete();
                        // When showMobileNetTip is set and the device is not on Wi-Fi, the
                        // download waits until the user confirms in a dialog; on Wi-Fi, or with
                        // the tip off, it starts at once.
                        if ( AppContext.showMobileNetTip &&  ! NetworkUtils.isWifi(context)) {
                            KuwoMusicHelper.showMobileNetDialog(context, new View.OnClickListener() {
                                @SensorsDataInstrumented
                                @Override
                                public void onClick(View v) {
                                    KuwoMusicHelper.handleDownloadRequest(context, kuwo, fileName, R.string.br_lib_voice_app_downloads);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }, null);
                        } else {
                            KuwoMusicHelper.handleDownloadRequest(context, kuwo, fileName, R.string.br_lib_voice_app_downloads);
                        }
                    }
                }
            });
        } else {
            // Same mobile-data check as above, for a file that is not yet on disk.
            if (AppContext.showMobileNetTip && ! NetworkUtils.isWifi(context)) {
                KuwoMusicHelper.showMobileNetDialog(context, new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        KuwoMusicHelper.handleDownloadRequest(context, kuwo, fileName, R.string.br_lib_voice_app_downloads);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, null);
            } else {
                KuwoMusicHelper.handleDownloadRequest(context, kuwo, fileName, R.string.br_lib_voice_app_downloads);
            }
         }
    }



    public static void handleDownload(final Context context, final DownAppData app, String fileName, int titlePrefixId) {
        // A record with no download URL does nothing: no callback is set and no notification is
        // shown.
        if (!android.text.TextUtils.isEmpty(app.getDownloadUrl())) {
            final ApkDownloader downloader = ApkDownloader.Companion.getInstance(context);
            // The callback is set on the shared downloader instance before the download starts,
            // and each progress step updates the notification whose id is this record's download
            // URL.
            downloader.setCallback(new ApkDownloader.DownloadCallback() {

                @Override
                public void onDownloadProgress(int progress) {
                    NotificationUtil.updateProgress(app.getDownloadUrl(), progress);
                }

                @Override
                public void onDownloadDone(String appId, String url, String localPath,
                                           boolean succeeded, int fileSize, File file) {
                    // On success the APK is installed, and the completion notification carries an
                    // ACTION_VIEW intent for the same file with the APK MIME type.
                    if (succeeded) {
                        ApkUtils.install(context, file);
                        Intent installAction = new Intent(Intent.ACTION_VIEW);
                        installAction.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

                        showNotificationAction(url,
                                context.getString(R.string.br_lib_voice_download_completion),
                                app.getAppName() + context.getString(R.string.br_lib_voice_download_completion_tip),
                                app.getIconUrl(),
                                installAction);

                    } else {
                        showErrorNotification(url,
                                context.getString(R.string.br_lib_voice_download_error),
                                app.getAppName() + context.getString(R.string.br_lib_voice_download_error_tip),
                                app.getIconUrl());
                    }
                }
            });

            // The progress notification is shown before the download begins, under the same id
            // that the callback updates.
            NotificationUtil.showDownloadNotification(app.getDownloadUrl(), app.getAppName() + context.getString(titlePrefixId), app.getIconUrl());
            // The file goes to the download directory under fileName. That is the same place where
            // the next downloadFile call looks for a copy already on disk.
            ApkDownloader.Companion.getInstance(context).download(app.getPackageName(), app.getDownloadUrl(), new File(StorageDirs.getDownloadDir(), fileName), null);
        }
    }

    public static void showNotificationWithIntent(String notificationId, String title, String tips, String iconUrl, Intent installAction) {
        // With no icon URL the bundled update logo is used; otherwise iconUrl is passed on as the
        // logo.
        if (TextUtils.isEmpty(iconUrl)) {
            NotificationUtil.showUpdateNotificationWithIconAndIntent(notificationId, title, tips,
                    R.drawable.br_lib_voice_notification_update_logo, installAction);
        } else {
            NotificationUtil.showUpdateNotificationWithLogo(notificationId, title, tips, iconUrl,
                    installAction);
        }
    }

    public static void showNotificationAction(String notificationId, String title, String tips, String iconUrl, Intent intent) {
        showNotificationWithIntent(notificationId,title, tips, iconUrl, intent);
    }

    public static void showNotification(String notificationId, String title, String tips, String iconUrl) {
        // Same icon choice as showNotificationWithIntent, but with no intent attached.
        if (TextUtils.isEmpty(iconUrl)) {
            NotificationUtil.showUpdateNotificationWithIcon(notificationId, title, tips, R.drawable.br_lib_voice_notification_update_logo);
        } else {
            NotificationUtil.showUpdateNotification(notificationId, title, tips, iconUrl);
        }
    }

    public static void showErrorNotification(String notificationId, String title, String tips, String iconUrl) {
        showNotification( notificationId, title,  tips,  iconUrl);
    }

    public static boolean isSdCardMounted() {
        // Only the exact MEDIA_MOUNTED state counts; read-only media and every other state count
        // as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void showDownloadDialog(Context context, View.OnClickListener listener) {
        // The OK button runs the given listener. Unlike the mobile-data dialog, no title text is
        // set here.
        MDialogAct.startWithKey(context,MDialogAct.DialogParams.create()
                .setType(MessageDialog.DEFAULT_MESSAGE_STYLE)
                .setMessage(context.getString(R.string.br_lib_voice_download_kuwo_tip))
                .setTitleColor(ContextCompat.getColor(context, R.color.br_lib_voice_txt_hint))
                .setCancelTextColor(ContextCompat.getColor(context, R.color.br_lib_voice_bg_blue))
                .setMessageColor(ContextCompat.getColor(context, R.color.br_lib_voice_txt_black))
                .setOkTextColor(ContextCompat.getColor(context, R.color.br_lib_voice_bg_blue))
                .setCancelText(context.getString(R.string.br_lib_voice_cancel_download))
                .setOkText(context.getString(R.string.br_lib_voice_download))
                .setOkListener(listener));

    }

    public static String getFileNameFromUrl() {
        // Takes the text after the last slash and drops any query string. For example,
        // a/b/app.apk?v=2 gives app.apk. A URL with no slash is kept whole, because lastIndexOf
        // returns -1 and the substring then starts at 0. A URL ending in a slash gives an empty
        // name.
        int index = downloadUrl.lastIndexOf("/");
        String name = downloadUrl.substring(index + 1, downloadUrl.length());
        if (!TextUtils.isEmpty(name) && name.indexOf("?") > -1 ) {
            name = name.substring(0, name.indexOf("?"));
        }
        return name;
    }

    public static void showMobileNetDialog(Context context, View.OnClickListener listener, View.OnClickListener dismissListener) {
        // The dismiss listener, which callers here pass as null, goes to the dialog along with the
        // OK listener; the cancel button uses the exit label.
        MDialogAct.startWithKey(context, MDialogAct.DialogParams.create()
                .setType(MessageDialog.DEFAULT_MESSAGE_STYLE)
                .setTitle(context.getResources().getString(R.string.br_lib_voice_hint))
                .setMessage(context.getResources().getString(R.string.br_lib_voice_use_mobile_net_tip))
                .setTitleColor(ContextCompat.getColor(context, R.color.br_lib_voice_txt_hint))
                .setCancelTextColor(ContextCompat.getColor(context, R.color.br_lib_voice_bg_blue))
                .setMessageColor(ContextCompat.getColor(context, R.color.br_lib_voice_txt_black))
                .setOkTextColor(ContextCompat.getColor(context, R.color.br_lib_voice_bg_blue))
                .setCancelText(context.getString(R.string.br_lib_voice_exit))
                .setOkText(context.getString(R.string.br_lib_voice_download))
                .setOkListener(listener)
                .setDismissListener(dismissListener));
    }

    public static void handleDownloadRequest(Context context, DownAppData app, String fileName, int titlePrefixId) {
        handleDownload(context, app, fileName, titlePrefixId);
    }


    public static void showDownloadPrompt() {
        KuwoMusicHelper.showDownloadDialog(
                AppContext.getContext(),
                new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Confirming starts the address request, which ignores the tap while an
                        // earlier request is still running.
                        KuwoMusicHelper.startKuwoDownload();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    public static boolean isKuwoInstalled() {
        try {
            // Any non-null package info counts as installed; a NameNotFoundException means the
            // package is absent and gives false.
            PackageInfo info = PackageManagerHelper.getPackageInfo2(AppContext.getContext(), "cn.kuwo.player", 1);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setDownloading(boolean downloading) {
        KuwoMusicHelper.downloading = downloading;
        // Returns the same value it was given.
        return downloading;
    }

    public static void startKuwoDownload() {
        KuwoMusicHelper.requestDownloadAddress();
    }

    public static void startDownload(String downloadUrl, String downloadPath) {
        // Both arguments go straight to downloadFile, whose second parameter is package_name.
        KuwoMusicHelper.downloadFile(downloadUrl, downloadPath);
    }

    public static void launchKuwoMusic(KuwoMusicCommand.Args args) {
    }

    /**
     * Opens the Kuwo player. The song is not handed on: the player takes none from another app
     * through Android.
     */
    public static void open(KuwoMusicCommand.SongInfo songInfo) {
        Context context = AppContext.getContext();
        Intent intent = PackageManagerHelper.getLaunchIntent(context, "cn.kuwo.player");
        // If no launch intent comes back, the call does nothing.
        if (intent != null) {
            // NEW_TASK is needed when an activity is started from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // Play, pause, next and previous go to the playing player as media keys.
    public static void play() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public static void pause() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public static void playNext() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void playPrevious() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public static void sendMediaKey(int keyCode) {
        AudioManager audio = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // A down event followed by an up event makes one full key press, which AudioManager
        // delivers to the current media receiver, whichever player that is.
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Values for playMode, each set by one of the four mode setters below.
     */
    public static final int MODE_CIRCLE = 1;
    public static final int MODE_ORDER = 2;
    public static final int MODE_RANDOM = 3;
    public static final int MODE_SINGLE = 4;

    // The play mode asked for last. The modes have no media key, and the player takes them from no
    // other app through Android, so the mode is kept here and not sent on.
    public static int playMode = MODE_ORDER;

    public static void setCircleMode() {
        playMode = MODE_CIRCLE;
    }

    public static void setOrderMode() {
        playMode = MODE_ORDER;
    }

    public static void setRandomMode() {
        playMode = MODE_RANDOM;
    }

    public static void setSinglePlayMode() {
        playMode = MODE_SINGLE;
    }

    // Intentionally empty.
    public static void init() {}

    public static void release() {}

    public static void reset() {}

    public static void onStart() {}

    public static void onStop() {}

    public static void onResume() {}

    public static void onPause() {}

    public static void onDestroy() {}
}
