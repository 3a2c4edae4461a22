package com.common

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Finds the MediaStore content Uri of a picture file.
 */
object ImageUriHelper {

    /**
     * The content Uri of the picture at path. A picture MediaStore does not know yet is added to
     * it; null when the file does not exist either.
     */
    @JvmStatic
    fun toUri(context: Context, path: String): Uri? {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        context.contentResolver.query(
            images, arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ", arrayOf(path), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return Uri.withAppendedPath(images, cursor.getLong(0).toString())
            }
        }
        if (!File(path).exists()) {
            return null
        }
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DATA, path)
        return context.contentResolver.insert(images, values)
    }
}
