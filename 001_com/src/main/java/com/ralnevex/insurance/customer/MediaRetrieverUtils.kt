/*
 * Adds a setDataSource that takes nullable arguments and returns the same retriever, so it can be
 * chained.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build

fun MediaMetadataRetriever.setDataSource(
        context: Context?,
        path: String?,
): MediaMetadataRetriever {
    try {
        // Android 10 and up with a context parse the path as a Uri; errors are only printed, and
        // the retriever is returned either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context != null) {
            setDataSource(context, Uri.parse(path))
        } else {
            setDataSource(path)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return this
}
