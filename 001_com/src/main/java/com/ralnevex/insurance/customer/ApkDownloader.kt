/*
 * Downloads a URL into a hidden temp file in the target directory and renames it to the requested
 * file name on success. An interrupted download resumes from the temp file's length through an
 * HTTP Range header. Progress goes to a notification and to the single registered callback.
 * DownloadTasks records URLs in flight, so a second request for the same URL is refused until the
 * first one succeeds or fails. getInstance gives one shared instance per process.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ralnevex.utils.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import okhttp3.Call
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class ApkDownloader private constructor(private val context: Context) {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The same channel id is passed to createNotificationChannel on every notify. For an existing
     * id the platform only updates the channel's name and description.
     */
    private val channelId = "${context.packageName}_apkDownload"

    /**
     * Each download takes the current value and then increments it. Downloads in parallel
     * therefore get distinct notification ids, starting at 10000.
     */
    private var nextNotificationId = 10000

    /**
     * Only one callback is held. setCallback replaces it for every download, including those
     * already running.
     */
    private var callback: DownloadCallback? = null

    interface DownloadCallback {
        fun onDownloadProgress(progress: Int)
        fun onDownloadDone(packageName: String, url: String, path: String, isSuccess: Boolean, progress: Int, file: File? = null)
    }

    /**
     * With a null builder no notification is posted at any stage, but the callback still receives
     * progress.
     */
    private fun showNotification(id: Int, builder: NotificationCompat.Builder?) {
        if (builder == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.lib_utils_download)
            val descriptionText = context.getString(R.string.lib_utils_download_notify_tip)
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(channelId, name, importance)
            notificationChannel.description = descriptionText
            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId(channelId)
        }
        val notification: Notification = builder.build()
        notificationManager.notify(id, notification)
        PushAutoTrackHelper.onNotify(notificationManager, id, notification)
    }

    /**
     * Requests are tagged with their URL in startDownload. A call cancelled this way reaches
     * onError with isCanceled() true, so the callback is skipped.
     */
    fun cancel(url: String) {
        OkHttpUtils.getInstance().cancelTag(url)
    }

    fun setCallback(callback: DownloadCallback) {
        this.callback = callback
    }

    @Synchronized
    fun download(
        packageName: String,
        url: String,
        file: File,
        builder: NotificationCompat.Builder?
    ) {
        val parentFile = file.parentFile
        // Returns without downloading if the final file already exists or the URL is already
        // being downloaded (registered in DownloadTasks); the task is removed when it ends. The
        // log line is the same for all three cases.
        if (file.exists() || !DownloadTasks.addTask(url) || parentFile == null) {
            Logger.logInfo("下载已经完成")
            return
        }

        startDownload(packageName, url, parentFile.absolutePath, file.name, builder)
    }

    private fun startDownload(
        packageName: String,
        url: String,
        dirPath: String,
        fileName: String,
        builder: NotificationCompat.Builder?
    ) {
        val notificationId = nextNotificationId
        nextNotificationId += 1

        showNotification(notificationId, builder)

        // temp文件名
        val fileMD5 = FileMd5Util.md5(url)
        // The name depends only on the URL. A later download of the same URL into the same
        // directory therefore finds the partial file and resumes from it.
        val tempFileName = ".$fileMD5.tmp"
        val tempFile = File(dirPath, tempFileName)
        var downloadLength: Long = 0
        // For example, a 300-byte temp file sends "bytes=300-", and the new data is appended after
        // those 300 bytes.
        if (tempFile.exists()) downloadLength = tempFile.length()
        OkHttpUtils.get()
            .tag(url)
            .url(url)
            .addHeader("Range", "bytes=$downloadLength-")//断点续传要用到的，指示下载的区间
            .build()
            .execute(object : FileCallBack(dirPath, tempFileName) {
                private var lastProgress = -1
                @Throws(IOException::class)
                override fun saveFile(response: Response, id: Int): File {
                    val buf = ByteArray(2048)
                    var `is`: InputStream? = null
                    var fos: FileOutputStream? = null
                    var len: Int
                    try {
                        val body = response.body
                        `is` = body?.byteStream()
                        // For a ranged reply, contentLength counts only the remaining bytes. So
                        // 300 bytes already saved plus 700 remaining give a total of 1000, and
                        // progress starts at 0.3.
                        val total = if (body != null) body.contentLength() + downloadLength else 0L
                        var sumLen = downloadLength
                        val dir = File(dirPath)
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        val file = File(dir, tempFileName)
                        //这里设置断点续传，通过判断之前下载好的文件长度不为0 则添加到文件之后，
                        fos = FileOutputStream(file, downloadLength != 0L)
                        len = `is`?.read(buf) ?: -1
                        while (len != -1) {
                            sumLen += len.toLong()
                            fos.write(buf, 0, len)
                            val progressLen = sumLen
                            // Progress is posted to the library's delivery executor. progressLen
                            // freezes the running sum for this lambda, because sumLen keeps
                            // changing.
                            OkHttpUtils.getInstance().delivery.execute {
                                inProgress(progressLen * 1.0f / total, total, id)
                            }
                            len = `is`?.read(buf) ?: -1
                        }
                        fos.flush()
                        return tempFile
                    } finally {
                        // Close failures are ignored so they cannot replace the returned file or
                        // the original exception.
                        try {
                            // 关闭网络流
                            response.body?.close()
                            `is`?.close()
                        } catch (e: IOException) {
                        }

                        try {
                            // 关闭文件流
                            fos?.close()
                        } catch (e: IOException) {
                        }
                    }
                }

                override fun inProgress(progress: Float, total: Long, id: Int) {
                    // The fraction becomes a whole percent; for example, 0.457 gives 45. The
                    // notification and callback update only when the percent changes, not on every
                    // 2048-byte chunk.
                    val progressInt = (progress * 100).toInt()
                    if (lastProgress != progressInt) {
                        lastProgress = progressInt
                        builder?.setProgress(100, lastProgress, false)
                        showNotification(notificationId, builder)
                        callback?.onDownloadProgress(lastProgress)
                        Logger.logInfo("App下载：progress : $lastProgress total : $total")
                    }
                }

                // The temp file is not deleted, so retrying the same URL resumes from it.
                // lastProgress reports how far the download got, or -1 if no progress was seen.
                override fun onError(call: Call, e: Exception, id: Int) {
                    Logger.logInfo("App下载：失败")
                    DownloadTasks.removeTask(url)
                    cancelNotification(notificationId)
                    val finalFile = File(dirPath, fileName)
                    if (!call.isCanceled()) {
                        callback?.onDownloadDone(
                            packageName,
                            url,
                            finalFile.absolutePath,
                            false,
                            lastProgress
                        )
                    }
                }

                override fun onResponse(response: File, id: Int) {
                    Logger.logInfo("App下载：成功")
                    cancelNotification(notificationId)
                    val finalFile = File(dirPath, fileName)
                    // The temp file is renamed into place before the URL is unregistered. The
                    // callback then receives the final file.
                    response.renameTo(finalFile)
                    DownloadTasks.removeTask(url)
                    callback?.onDownloadDone(packageName, url, finalFile.absolutePath, true, lastProgress, finalFile)
                }
            })
    }

    private fun cancelNotification(id: Int) {
        notificationManager.cancel(id)
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: ApkDownloader? = null

        /**
         * Only the application context is stored, so the long-lived instance does not keep the
         * caller's Activity alive.
         */
        fun getInstance(context: Context): ApkDownloader {
            if (instance == null) {
                instance = ApkDownloader(context.applicationContext)
            }
            return instance!!
        }
    }

}
