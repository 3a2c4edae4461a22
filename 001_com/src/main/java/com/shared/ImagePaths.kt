package com.shared

import com.ypx.imagepicker.bean.ImageItem

/** Where a picked image is: its content uri when it has one, else its file path. */
object ImagePathUtils {

    @JvmStatic
    fun getPath(item: ImageItem): String? =
        item.uriPath?.takeIf { it.isNotEmpty() } ?: item.path

    @JvmStatic
    fun getItemPath(item: ImageItem): String? = getPath(item)

    /** What to show for the item: the same uri or path. */
    @JvmStatic
    fun getDisplayText(item: ImageItem): String? = getPath(item)

    @JvmStatic
    fun getFilePath(item: ImageItem): String? = getPath(item)
}

typealias ImageItemHelper = ImagePathUtils
typealias ImageItemUtil = ImagePathUtils
