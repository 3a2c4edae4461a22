/*
 * Groups string-keyed maps for cached rendering data: flags, bitmaps, strings, paints, text
 * layouts, draw functions, int arrays and image load callbacks. Callers pick the keys and fill the
 * maps.
 */
package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.BoringLayout
import android.text.StaticLayout
import android.text.TextPaint

class ViewCaches {
    /**
     * Starts false; nothing in this class reads it or clears the maps.
     */
    var enabled: Boolean = false
    /** 自定义的缓存列表 */
    val boolCache = HashMap<String, Boolean>()
    val bitmapCache = HashMap<String, Bitmap>()
    val stringCache = HashMap<String, String>()
    val textPaintCache = HashMap<String, TextPaint>()
    val staticLayoutCache = HashMap<String, StaticLayout>()
    val boringLayoutCache = HashMap<String, BoringLayout>()
    val drawCache = HashMap<String, (canvas: Canvas?, alpha: Int) -> Boolean>()
    val intArrayCache = HashMap<String, IntArray>()
    val drawableCache = HashMap<String, ImageLoadCallback>()
    val drawFnCache = HashMap<String, (Canvas?, Int, Int, Int) -> Boolean>()
}
