package com.common

import com.ypx.imagepicker.bean.ImageItem

/**
 * Turns a picked picture into the address the image loader takes.
 */
object UriHelper {

    /**
     * The picture's content Uri when it has one, else its file path.
     */
    @JvmStatic
    fun toUri(item: ImageItem): String? = item.uri?.toString() ?: item.path
}
