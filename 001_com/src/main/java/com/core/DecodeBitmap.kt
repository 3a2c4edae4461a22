package com.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Decodes the picture behind uri; null when uri is null or the picture can't be read.
 */
fun decodeBitmap(context: Context, uri: Uri?): Bitmap? {
    uri ?: return null
    return try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }
}
