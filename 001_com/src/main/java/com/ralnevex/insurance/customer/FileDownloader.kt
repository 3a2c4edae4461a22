/*
 * Downloads a URL into a named file in the web download directory and reports progress and the
 * outcome through DownloadCallback. download removes any existing target file. startDownload then
 * fetches into a hidden temporary file named from the MD5 of the URL, with a Range header starting
 * at the temp file's current length. saveFile writes the bytes and posts progress. onResponse
 * renames the temp file to the final name and reports success.
 */
package com.ralnevex.insurance.customer

import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Response

/**
 * @Description 后台下载逻辑
 */
object FileDownloader {
    /**
     * onDownloadProgress receives whole percents. onDownloadDone reports the outcome, and file is
     * passed only on success.
     */
    interface DownloadCallback {
        fun onDownloadProgress(progress: Int)
        fun onDownloadDone(fileName: String, url: String, path: String?, success: Boolean, progress: Int, file: File? = null)
    }

    /**
     * 核心下载逻辑
     */
    fun startDownload(fileName: String, url: String, destDir: String, callBack: DownloadCallback) {
        // 将url编码成一个字符串作为临时文件的名字
        val tmpFileName = ".${FileMd5Util.md5(url)}.tmp"
        // 临时文件
        val tmpFile = File(destDir, tmpFileName)

        // 删除已存在的临时文件
        FileDeleter.deleteRecursively(tmpFile)

        // This is the temp file's length if it exists, else 0. It sets the Range start, decides
        // whether saveFile appends, and is added to the counted bytes so progress covers the whole
        // file.
        val currentSize = if (tmpFile.exists()) tmpFile.length() else 0L
        OkHttpUtils.get()
            .tag(url)
            .url(url)
            .addHeader("Range", "bytes=$currentSize-")
            .build()
            .execute(object : FileCallBack(destDir, tmpFileName) {
                // Starts at -1 so the first percent reported, even 0, differs from it and is sent.
                private var progress: Int = -1
                override fun inProgress(progres: Float, total: Long, id: Int) {
                    // Converts the fraction to a truncated percent, so 0.257 becomes 25. Only
                    // changes in the percent reach the callback.
                    val p = (progres * 100).toInt()
                    if (progress != p) {
                        progress = p
                        callBack.onDownloadProgress(progress)
                        Logger.logInfo("App下载：progress : $progress total : $total")
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    Logger.logInfo("App下载：失败")
                    val file = File(destDir, fileName)
                    // A cancelled call reports nothing. Any other failure reports false with the
                    // last percent reached.
                    if (!call.isCanceled()) callBack.onDownloadDone(fileName, url, file.absolutePath, false, progress)
                }

                /**
                 * 已有部分数据时追加写入临时文件，进度从已下载的大小算起
                 */
                @Throws(IOException::class)
                override fun saveFile(response: Response, id: Int): File? {
                    val buf = ByteArray(2048)
                    var len = 0
                    var `is`: InputStream? = null
                    var fos: FileOutputStream? = null
                    try {
                        `is` = response.body?.byteStream()
                        val total =
                            response.body?.let { it.contentLength() + currentSize } ?: 0L
                        var sum = currentSize
                        val dir = File(destDir)
                        if (!dir.exists()) dir.mkdirs()
                        val file = File(dir, tmpFileName)
                        // Appends when earlier bytes exist, otherwise starts the file fresh.
                        fos = FileOutputStream(file, currentSize != 0L)
                        len = `is`?.read(buf) ?: -1
                        while (len != -1) {
                            sum += len
                            fos.write(buf, 0, len)
                            // The values are copied so the posted lambda reports this chunk's
                            // numbers rather than later ones.
                            val progresf = sum
                            val totalf = total
                            // Progress goes through the library's delivery executor instead of
                            // being called on this reading thread.
                            OkHttpUtils.getInstance().delivery.execute {
                                inProgress(progresf * 1.0f / totalf, totalf, id)
                            }
                            len = `is`?.read(buf) ?: -1
                        }
                        fos.flush()
                        // Returns the temp file, which onResponse then renames.
                        return tmpFile
                    } finally {
                        // Close errors are swallowed so the output stream is still closed and any
                        // earlier exception is kept.
                        try {
                            response.body?.close()
                            `is`?.close()
                        } catch (e: IOException) {
                        }
                        try {
                            fos?.close()
                        } catch (e: IOException) {
                        }
                    }
                }

                override fun onResponse(response: File, id: Int) {
                    Logger.logInfo("App下载：成功")
                    val file = File(destDir, fileName)
                    // Moves the temp file to the final name in the same directory.
                    response.renameTo(file)
                    callBack.onDownloadDone(fileName, url, file.absolutePath, true, progress, file)
                }
            })
    }

    @Synchronized
    fun download(fileName: String, url: String, callBack: DownloadCallback) {
        // An empty name makes the call return at once, with no callback.
        if (fileName.isEmpty()) return

        // 最终目标文件
        val destFile = File(AppDirs.webDownloadDir, fileName)
        // Removes any earlier copy of the target before the new download starts.
        FileDeleter.deleteRecursively(destFile)

        startDownload(fileName, url, AppDirs.webDownloadDir.absolutePath, callBack)
    }
}
