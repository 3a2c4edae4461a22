package com.shared

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * Blurs bitmaps: the source is scaled down by [sampling], blurred with a stack blur of [radius]
 * pixels (clamped to 1..25) and, when [overlayColor] is not transparent, covered with that colour.
 * The result is a new bitmap of the scaled-down size; the source is left untouched. Runs on the
 * calling thread, so call it off the main thread for large images.
 *
 *     BlurRequest.with(context).radius(25).sampling(4).overlayColor(color).build().blurBitmap(bitmap)
 */
class BlurRequest private constructor(
    val radius: Int,
    val sampling: Int,
    val overlayColor: Int
) {

    fun blurBitmap(source: Bitmap): Bitmap {
        val width = (source.width / sampling).coerceAtLeast(1)
        val height = (source.height / sampling).coerceAtLeast(1)
        val scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(scaled).apply {
            scale(1f / sampling, 1f / sampling)
            drawBitmap(source, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        stackBlur(scaled, radius)
        if (Color.alpha(overlayColor) != 0) {
            Canvas(scaled).drawColor(overlayColor)
        }
        return scaled
    }

    class Builder internal constructor(@Suppress("unused") private val context: Context) {
        private var radius = 25
        private var sampling = 1
        private var overlayColor = Color.TRANSPARENT

        /** Blur radius in pixels of the scaled-down image, 1..25 (default 25). */
        fun radius(radius: Int): Builder = apply { this.radius = radius.coerceIn(1, 25) }

        /** Scale-down factor applied before blurring, at least 1 (default 1). */
        fun sampling(sampling: Int): Builder = apply { this.sampling = sampling.coerceAtLeast(1) }

        /** Colour drawn over the blurred image (ARGB; transparent = none). */
        fun overlayColor(color: Int): Builder = apply { this.overlayColor = color }

        fun build(): BlurRequest = BlurRequest(radius, sampling, overlayColor)
    }

    companion object {
        @JvmStatic
        fun with(context: Context): Builder = Builder(context)

        /** Stack blur (horizontal then vertical box passes with triangular weights) in place. */
        private fun stackBlur(bitmap: Bitmap, radius: Int) {
            val w = bitmap.width
            val h = bitmap.height
            val pixels = IntArray(w * h)
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
            blurPass(pixels, w, h, radius, horizontal = true)
            blurPass(pixels, w, h, radius, horizontal = false)
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        }

        private fun blurPass(pixels: IntArray, w: Int, h: Int, radius: Int, horizontal: Boolean) {
            val lines = if (horizontal) h else w
            val length = if (horizontal) w else h
            val out = IntArray(length)
            for (line in 0 until lines) {
                fun index(i: Int): Int {
                    val p = i.coerceIn(0, length - 1)
                    return if (horizontal) line * w + p else p * w + line
                }
                for (i in 0 until length) {
                    var a = 0L; var r = 0L; var g = 0L; var b = 0L; var weights = 0L
                    for (k in -radius..radius) {
                        val weight = (radius + 1 - kotlin.math.abs(k)).toLong()
                        val c = pixels[index(i + k)]
                        a += Color.alpha(c) * weight
                        r += Color.red(c) * weight
                        g += Color.green(c) * weight
                        b += Color.blue(c) * weight
                        weights += weight
                    }
                    out[i] = Color.argb(
                        (a / weights).toInt(), (r / weights).toInt(),
                        (g / weights).toInt(), (b / weights).toInt()
                    )
                }
                for (i in 0 until length) {
                    pixels[index(i)] = out[i]
                }
            }
        }
    }
}
