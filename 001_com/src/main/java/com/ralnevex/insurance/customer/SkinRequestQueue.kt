package com.ralnevex.insurance.customer

import com.zhy.http.okhttp.OkHttpUtils
import java.io.File

/**
 * The skin file downloads in flight, tagged by their url, so that a skin change or reset can
 * cancel them all (SkinHelper).
 */
class SkinRequestQueue private constructor() {
    private val urls = mutableSetOf<String>()

    /** Downloads the skin file to its cacheFile; false when the skin has nothing to download. */
    fun download(entity: SkinEntity, callBack: FileDownloader.DownloadCallback): Boolean {
        val url = entity.downloadUrl
        val file = entity.cacheFile
        if (url.isNullOrEmpty() || file == null) return false
        synchronized(urls) { urls.add(url) }
        FileDownloader.startDownload(file.name, url, file.parent ?: return false, object : FileDownloader.DownloadCallback {
            override fun onDownloadProgress(progress: Int) = callBack.onDownloadProgress(progress)

            override fun onDownloadDone(fileName: String, url: String, path: String?, success: Boolean, progress: Int, file: File?) {
                synchronized(urls) { urls.remove(url) }
                callBack.onDownloadDone(fileName, url, path, success, progress, file)
            }
        })
        return true
    }

    fun cancelAll() {
        val pending = synchronized(urls) { urls.toList().also { urls.clear() } }
        pending.forEach { OkHttpUtils.getInstance().cancelTag(it) }
    }

    companion object {
        private val instance = SkinRequestQueue()

        @JvmStatic
        fun get(): SkinRequestQueue = instance
    }
}
