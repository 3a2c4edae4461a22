package com.shared

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * Uris for the app's files that other apps may open: content uris through the app's
 * FileProvider ("<package>.fileProvider", declared in the manifest) from Android 7 on.
 */
object FileUriHelper {

    private fun authority(context: Context) = context.packageName + ".fileProvider"

    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, authority(context), file)
        } else {
            Uri.fromFile(file)
        }

    @JvmStatic
    fun createUri(context: Context, file: File): Uri = getUriForFile(context, file)

    /** Lets the app that handles [intent] read and write the uris it carries. */
    @JvmStatic
    fun grantUriPermission(intent: Intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    @JvmStatic
    fun getUri(context: Context?, path: String?): Uri? {
        if (context == null || path.isNullOrEmpty()) return null
        return getUriForFile(context, File(path))
    }
}

/** Puts a file into a view or share intent, with read (and optionally write) permission. */
object FileIntentHelper {

    @JvmStatic
    fun applyFileData(context: Context, intent: Intent, mimeType: String?, file: File?, writable: Boolean) {
        if (file == null) return
        val uri = FileUriHelper.getUriForFile(context, file)
        intent.setDataAndType(uri, mimeType ?: "*/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (writable) intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
}
