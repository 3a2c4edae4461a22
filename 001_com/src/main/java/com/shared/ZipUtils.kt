package com.shared

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/** Unpacks zip archives. */
object ZipUtils {

    interface UnzipCallback {
        fun onSuccess()
        fun onError()
    }

    /**
     * Unpacks [zipFile] into [targetDir] on a background thread and reports on the callback on the
     * main thread (its callers update their views there). Entries that would land outside the
     * folder are refused. [taskId] names the job in the thread name.
     */
    @JvmStatic
    fun unzip(zipFile: File, targetDir: String, taskId: Int, callback: UnzipCallback?) {
        Thread({
            val ok = try {
                unzipNow(zipFile, File(targetDir))
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                if (ok) callback?.onSuccess() else callback?.onError()
            }
        }, "unzip-$taskId").start()
    }

    @JvmStatic
    fun unzipNow(zipFile: File, targetDir: File) {
        val root = targetDir.canonicalFile
        root.mkdirs()
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(root, entry.name).canonicalFile
                if (!out.path.startsWith(root.path + File.separator) && out != root) {
                    throw SecurityException("Zip entry outside the target folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { zip.copyTo(it) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
