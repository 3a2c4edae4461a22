/*
 * Downloads course files and skin packages on the IntentService worker thread, one intent at a
 * time. The companion starters build the intents, and onHandleIntent sends each intent to the skin
 * or the course path according to its extras. Each request is tagged with its URL, so cancelTag
 * can stop it by that URL. DownloadTasks records the URL while the request runs. The callbacks
 * stream the response to disk and post events with status 1 for progress, 2 for success and 3 for
 * error. A course download resumes from the byte count stored in its CourseEntity: it sends a
 * Range header and appends to a ".tmp" file, which is renamed to the final name on success.
 */
package com.ralnevex.main.function.aicards.course.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ralnevex.dao.CourseEntityDao
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.CourseDownloadEvent
import com.common.CourseEntity
import com.ralnevex.insurance.customer.DownloadTasks
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.FileMd5Util
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.SkinDownloadEvent
import com.ralnevex.insurance.customer.SkinEntity
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import com.zhy.http.okhttp.callback.FileCallBack
import okhttp3.Call
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class DownloadCourseService : IntentService("DownloadService") {

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return

        // A skin extra takes priority. Otherwise the course URL is either cancelled or downloaded,
        // depending on the isStop flag. An intent with neither extra does nothing.
        if (intent.hasExtra(EXTRA_SKIN)) {
            downloadSkin(intent.getParcelableExtra(EXTRA_SKIN))
        } else {
            val isStop = intent.getBooleanExtra(EXTRA_ISSTOP, false)
            if (intent.hasExtra(EXTRA_COURSE_URL)) {
                val url = intent.getStringExtra(EXTRA_COURSE_URL)
                if (isStop) cancelDownload(url) else downloadCourse(url)
            }
        }
    }

    /**
     * Cancels any running request for the same URL before starting again. It also deletes an
     * existing temp file so the callback writes a fresh copy. No request is made when the skin has
     * no temp file.
     */
    fun downloadSkin(skin: SkinEntity?) {
        val url = skin?.downloadUrl
        if (DownloadTasks.isTaskRunning(url)) OkHttpUtils.getInstance().cancelTag(url)
        DownloadTasks.addTask(url)
        skin?.tempFile?.let { target ->
            if (target.exists()) target.delete()
            OkHttpUtils.get()
                .tag(url)
                .url(url)
                .build()
                .execute(SkinDownloadCallback(skin))
        }
    }

    fun downloadCourse(url: String?) {
        try {
            val fileName = url?.substring(url.lastIndexOf(File.separator) + 1)
            // The course row is keyed by the MD5 of the URL string. The same URL therefore finds
            // the same row and its saved byte count on later calls.
            val md5 = FileMd5Util.md5(url)
            var entity = AnswerDatabase.getInstance()
                .queryFirst(CourseEntity::class.java, "where ${CourseEntityDao.Properties.Sourcemd5.columnName} = ?", md5)
            if (entity == null) {
                entity = CourseEntity().apply {
                    setUrl(url)
                    setDownloadSize(0L)
                    setDownloaded(false)
                    setPaused(false)
                    setName(fileName)
                    setSourceMd5(md5)
                    setCreateTime(System.currentTimeMillis())
                }.also { AnswerDatabase.getInstance().insert(it) }
            }
            // A missing size counts as zero, so the header becomes "bytes=0-" and the whole file
            // is requested.
            if (entity.downloadSize == null) entity.setDownloadSize(0L)
            if (!DownloadTasks.isTaskRunning(url)) DownloadTasks.addTask(url)
            // Resume from the bytes already saved for this course
            val call = OkHttpUtils.get()
                .tag(url)
                .url(url)
                .addHeader("Range", "bytes=" + entity.downloadSize + "-")
                .build()
            val destDir = AppDirs.courseV2Dir.absolutePath
            // Any exception while preparing or executing is swallowed, so the caller gets no error
            // event from this method.
            call.execute(FileDownloadCallback(destDir, entity))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Works only because both download paths tag their request with the same URL string that is
     * passed here.
     */
    fun cancelDownload(url: String?) {
        OkHttpUtils.getInstance().cancelTag(url)
    }

    companion object {
        const val EXTRA_COURSE_URL: String = "url"
        private const val EXTRA_SKIN: String = "key_skin"
        const val EXTRA_ISSTOP: String = "isStop"

        @Synchronized
        fun startDownload(context: Context, url: String?) {
            // Nothing is queued without a network. Failures from startService are swallowed, so
            // the caller is not told the download did not start.
            if (!NetworkUtils.isNetworkAvailable(context)) return
            val intent = Intent(context, DownloadCourseService::class.java)
            intent.putExtra(EXTRA_COURSE_URL, url)
            try {
                context.startService(intent)
            } catch (ignored: Exception) {
            }
        }

        fun startSkinDownload(context: Context, skinEntity: SkinEntity) {
            if (!NetworkUtils.isNetworkAvailable(context)) return
            // An empty URL would give a request with no target, so such a skin is never queued.
            if (TextUtils.isEmpty(skinEntity.downloadUrl)) return
            val intent = Intent(context, DownloadCourseService::class.java)
            intent.putExtra(EXTRA_SKIN, skinEntity)
            try {
                context.startService(intent)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Skins always download from the start. parseNetworkResponse writes the body into the skin's
     * temp file, and onResponse then moves that file to the cache file.
     */
    class SkinDownloadCallback(private val skinEntity: SkinEntity?) : Callback<File?>() {
        /**
         * The last percentage that was posted. It limits how often events are sent and is reported
         * again on error.
         */
        private var lastProgress = 0

        @Throws(Exception::class)
        override fun parseNetworkResponse(response: Response, id: Int): File? = writeResponseToFile(response)

        @Throws(IOException::class)
        fun writeResponseToFile(response: Response): File? {
            val body = response.body
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            return try {
                // A missing body yields null. The finally block still runs and skips the null
                // streams.
                if (body == null) return null
                inputStream = body.byteStream()
                val buffer = ByteArray(2048)
                var downloadedSize: Long = 0
                val totalSize = body.contentLength()
                val target = skinEntity?.tempFile
                target?.parentFile?.let { parent -> if (!parent.exists()) parent.mkdirs() }
                // Opens without append, so any earlier bytes in the temp file are replaced.
                outputStream = FileOutputStream(target)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) break
                    downloadedSize += read.toLong()
                    outputStream.write(buffer, 0, read)
                    updateProgress(downloadedSize, totalSize)
                }
                outputStream.flush()
                target
            } finally {
                try {
                    body?.close()
                    inputStream?.close()
                } catch (ignored: IOException) {
                }
                try {
                    outputStream?.close()
                } catch (ignored: IOException) {
                }
            }
        }

        fun updateProgress(currentSize: Long, totalSize: Long) {
            // Percentage of this response, so 512000 of 1024000 bytes gives 50. An event is posted
            // only when the value rose by three or more points since the last post, or when 100 is
            // first reached.
            val progress = ((currentSize * 100) / totalSize).toInt()
            if (progress - lastProgress > 2 || (progress == 100 && lastProgress < 100)) {
                val currentId = skinEntity!!.id ?: 0L
                EventBus.post(SkinDownloadEvent(progress, 1, currentId))
                lastProgress = progress
            }
        }

        /**
         * Unregisters the URL and reports status 3 with the last posted percentage. The catch
         * posts the same event, so listeners still learn of the failure if the removal throws.
         */
        override fun onError(call: Call, e: Exception, id: Int) {
            val currentId = skinEntity!!.id ?: 0L
            try {
                DownloadTasks.removeTask(skinEntity.downloadUrl)
                EventBus.post(SkinDownloadEvent(lastProgress, 3, currentId))
            } catch (ex: Exception) {
                ex.printStackTrace()
                EventBus.post(SkinDownloadEvent(lastProgress, 3, currentId))
            }
        }

        override fun onResponse(response: File?, id: Int) {
            val tempFile = skinEntity?.tempFile
            val cacheFile = skinEntity?.cacheFile
            if (cacheFile != null && tempFile != null) {
                // Moves the finished temp file into the cache location before success is
                // announced.
                tempFile.renameTo(cacheFile)
            }
            DownloadTasks.removeTask(skinEntity?.downloadUrl)
            val currentId = skinEntity?.id ?: 0L
            EventBus.post(SkinDownloadEvent(100, 2, currentId))
        }
    }

    /**
     * Reads name, saved size and source from the entity once, at construction. initialSize is the
     * number of bytes already in the temp file from earlier attempts.
     */
    class FileDownloadCallback(destDir: String, private val entity: CourseEntity) : FileCallBack(destDir, entity.name) {
        private val destDir = destDir
        private val fileName = entity.name
        private val tempFileName = entity.name + ".tmp"
        private val initialSize = entity.downloadSize.toLong()
        private val sourceUrl = entity.source
        private var lastProgress = 0
        /**
         * Bytes received in this attempt only. onError adds it to initialSize to store the resume
         * point.
         */
        private var downloadedSize: Long = 0

        @Throws(IOException::class)
        override fun saveFile(response: Response, id: Int): File? {
            val body = response.body ?: return null
            var inputStream: java.io.InputStream? = null
            var outputStream: FileOutputStream? = null
            return try {
                inputStream = body.byteStream()
                val buffer = ByteArray(2048)
                var currentSize: Long = 0
                val totalSize = body.contentLength()
                var file: File? = File(destDir)
                if (!file!!.exists()) file.mkdirs()
                file = File(file, tempFileName)
                // Append mode makes the ranged response continue the existing ".tmp" file instead
                // of replacing it.
                outputStream = FileOutputStream(file, true)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) break
                    currentSize += read.toLong()
                    outputStream.write(buffer, 0, read)
                    updateProgress(currentSize, totalSize)
                }
                outputStream.flush()
                file
            } finally {
                try {
                    body.close()
                    inputStream?.close()
                } catch (ignored: IOException) {
                }
                try {
                    outputStream?.close()
                } catch (ignored: IOException) {
                }
                Logger.logMessage("保存文件---")
            }
        }

        fun updateProgress(currentSize: Long, totalSize: Long) {
            downloadedSize = currentSize
            val total = currentSize + initialSize
            // The body length covers only the remaining bytes, so the saved size is added to both
            // sides. For example, with 4000 saved, 6000 remaining and 3000 read: 7000*100/10000 =
            // 70.
            val progress = ((total * 100) / (totalSize + initialSize)).toInt()
            // There is no special case for 100 here. The final 100 event comes from onResponse.
            if (progress - lastProgress > 2) {
                Logger.logMessage("进度==$progress")
                Logger.logMessage("currentSize==$currentSize oldSize==$initialSize total=$totalSize")
                EventBus.post(CourseDownloadEvent(progress, 1, sourceUrl))
                lastProgress = progress
            }
        }

        /**
         * Saves saved plus newly received bytes, for example 4000+3000=7000, so the next
         * downloadCourse sends "bytes=7000-" and appends to the same temp file.
         */
        override fun onError(call: Call, e: Exception, id: Int) {
            try {
                Logger.logMessage("保存下载进度")
                entity.setDownloadSize(downloadedSize + initialSize)
                AnswerDatabase.getInstance().update(entity)
                DownloadTasks.removeTask(sourceUrl)
                EventBus.post(CourseDownloadEvent(lastProgress, 3, sourceUrl))
            } catch (ex: Exception) {
                ex.printStackTrace()
                EventBus.post(CourseDownloadEvent(lastProgress, 3, sourceUrl))
            }
        }

        /**
         * Marks the course as downloaded and resets its size to zero before the temp file takes
         * the final name. The URL is unregistered last, after which status 2 is posted.
         */
        override fun onResponse(response: File, id: Int) {
            Logger.logMessage("下载成功")
            entity.setDownloaded(true)
            entity.setDownloadSize(0L)
            AnswerDatabase.getInstance().save(entity)
            File(destDir, tempFileName).renameTo(File(destDir, fileName))
            DownloadTasks.removeTask(sourceUrl)
            EventBus.post(CourseDownloadEvent(100, 2, sourceUrl))
        }
    }
}
