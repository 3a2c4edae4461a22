package com.ralnevex.insurance.customer

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.IOException

/**
 * A file path for a Uri: a file Uri's own path, a media Uri's data column, or else a copy of the
 * content in the app's cache (in the folder named by dirName; a named folder always copies).
 */
object UriPathResolver {

    @JvmStatic
    @JvmOverloads
    fun getPath(context: Context, uri: Uri, dirName: String? = null): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        if (dirName == null) {
            try {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val dir = File(context.cacheDir, dirName ?: "uri")
        dir.mkdirs()
        val name = getDisplayName(uri, context) ?: uri.lastPathSegment ?: System.currentTimeMillis().toString()
        val file = File(dir, File(name).name)
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return ""
            file.path
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
            ""
        }
    }
}
