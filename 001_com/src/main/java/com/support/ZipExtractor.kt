/*
 * Each request first claims its id in the shared running set, then unpacks on a new thread. The id
 * is released before the result is posted to the main thread. A duplicate id returns at once and
 * its callback is never called.
 */
package com.support

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Unpacks a zip file into a folder on a background thread and reports on the main thread. A
 * request whose id is still being unpacked is dropped.
 */
object ZipExtractor {

    interface ExtractCallback {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Shared between the calling thread and the worker threads, so every access is made while
     * synchronized on the set itself.
     */
    private val running = HashSet<Int>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun extract(zipFile: File, destDir: String, id: Int, callback: ExtractCallback?) {
        synchronized(running) {
            if (!running.add(id)) return
        }
        Thread {
            val success = try {
                unzip(zipFile, File(destDir))
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // The id is freed before the callback runs, so the callback can start a new extraction
            // with the same id.
            synchronized(running) { running.remove(id) }
            mainHandler.post {
                if (success) callback?.onSuccess() else callback?.onFailure()
            }
        }.start()
    }

    private fun unzip(zipFile: File, destDir: File) {
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(destDir, entry.name)
                // A separator is added to both paths, so a sibling folder with a longer name fails
                // the check. For example, with dest /d/a, the entry ../ab/x gives /d/ab/x/, which
                // does not start with /d/a/.
                if (!(target.canonicalPath + File.separator).startsWith(destDir.canonicalPath + File.separator)) {
                    throw IOException("Invalid zip entry: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    // If a later entry fails, the files already written stay in place.
                    FileOutputStream(target).use { zip.copyTo(it) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
