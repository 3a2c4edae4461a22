/*
 * Reads an image and metadata behind a Uri, using the content resolver or, for file URIs, the file
 * path. getDisplayName and getFileSize return null for a null Uri, and the metadata helpers also
 * return null when the lookup finds nothing.
 */
package com.ralnevex.insurance.customer

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.net.toFile

fun Uri.loadBitmap(context: Context): Bitmap? {
    // API 28 and later decode through ImageDecoder with configureDecoder; older versions fall back
    // to the deprecated MediaStore call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val source: ImageDecoder.Source = ImageDecoder.createSource(context.contentResolver, this)
        ImageDecoder.decodeBitmap(source, ::configureDecoder)
    } else {
        MediaStore.Images.Media.getBitmap(context.contentResolver, this)
    }
}

fun getDisplayName(uri: Uri?, context: Context): String? {
    uri ?: return null
    // File URIs take the name from the path; other schemes query DISPLAY_NAME and read the first
    // row, giving null when the cursor is missing or empty.
    return if (uri.scheme == ContentResolver.SCHEME_FILE) {
        uri.toFile().name
    } else {
        val cursor = context.contentResolver
            .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        cursor?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }
}

fun getFileSize(uri: Uri?, context: Context): Long? {
    uri ?: return null
    // Size comes from the descriptor's statSize, and use closes the descriptor afterwards; a null
    // descriptor gives null.
    return context.contentResolver
        .openFileDescriptor(uri, "r")
        ?.use {
            it.statSize
        }
}

fun Uri.getMimeType(context: Context): String? {
    return when (scheme) {
        // File URIs map their lowercased extension through MimeTypeMap; content URIs ask the
        // resolver; any other scheme yields null.
        ContentResolver.SCHEME_FILE ->
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(toString()).lowercase()
                )
        ContentResolver.SCHEME_CONTENT -> {
            context.contentResolver.getType(this)
        }
        else -> null
    }
}

private fun configureDecoder(
    decoder: ImageDecoder,
    info: ImageDecoder.ImageInfo,
    source: ImageDecoder.Source
) {
    // Software allocation with the mutable flag gives an editable bitmap rather than an immutable
    // hardware one.
    decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    decoder.isMutableRequired = true
}
