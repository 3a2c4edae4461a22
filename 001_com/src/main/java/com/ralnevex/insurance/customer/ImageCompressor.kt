package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Base64
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/** Image files and bitmaps: JPEG compression, scaling, rotation, borders and view captures. */
object ImageCompressor {

    /**
     * Re-encodes the image file in place as a JPEG of [quality], its longer side cut down to
     * [maxSide] pixels. Files under [ignoreUnderKb] KB are left as they are.
     */
    @JvmStatic
    fun compress(file: File, quality: Int, ignoreUnderKb: Int, maxSide: Int): File {
        if (!file.isFile || file.length() < ignoreUnderKb * 1024L) return file
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > maxSide) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return file
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        bitmap.recycle()
        return file
    }

    @JvmStatic
    fun compressImage(file: File, quality: Int, ignoreUnderKb: Int, maxSide: Int): File =
        compress(file, quality, ignoreUnderKb, maxSide)

    @JvmStatic
    fun compressInPlace(file: File, quality: Int, ignoreUnderKb: Int, maxSide: Int): File =
        compress(file, quality, ignoreUnderKb, maxSide)

    /** Lowers the JPEG quality of the file in steps of 10 until it is at most [maxBytes]. */
    @JvmStatic
    fun compressToSize(file: File, maxBytes: Long): File {
        if (!file.isFile || file.length() <= maxBytes) return file
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return file
        var quality = 90
        var bytes: ByteArray
        do {
            bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
            quality -= 10
        } while (bytes.size > maxBytes && quality > 0)
        file.writeBytes(bytes)
        bitmap.recycle()
        return file
    }

    /**
     * Writes the bitmap as a JPEG to [path] (a file, or a folder in which a time-named file is
     * made). Null when there is no bitmap or the file cannot be written.
     */
    @JvmStatic
    fun compress(bitmap: Bitmap?, path: String): File? {
        bitmap ?: return null
        val target = File(path).let { if (it.isDirectory) File(it, "IMG_${System.currentTimeMillis()}.jpg") else it }
        return try {
            target.parentFile?.mkdirs()
            FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            target
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun compressToFile(bitmap: Bitmap?, dir: String): File? = compress(bitmap, dir)

    /** A JPEG-compressed copy of the bitmap. */
    @JvmStatic
    fun compress(bitmap: Bitmap): Bitmap {
        val bytes = toByteArray(bitmap, 80)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: bitmap
    }

    @JvmStatic
    @JvmOverloads
    fun toByteArray(bitmap: Bitmap, quality: Int = 100): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()

    /** The view drawn into a bitmap of its size (at least 1 x 1 before it is laid out). */
    @JvmStatic
    fun getCacheBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The view captured as a bitmap, JPEG-compressed when [compressed] is true. */
    @JvmStatic
    fun compressView(view: View?, compressed: Boolean): Bitmap? {
        val bitmap = getCacheBitmapFromView(view ?: return null)
        return if (compressed) compress(bitmap) else bitmap
    }

    @JvmStatic
    fun compress(view: View?, compressed: Boolean): Bitmap? = compressView(view, compressed)

    @JvmStatic
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap?, degrees: Float): Bitmap? = bitmap?.let { rotate(it, degrees) }

    /** The bitmap flipped left to right. */
    @JvmStatic
    fun mirror(bitmap: Bitmap): Bitmap {
        val matrix = Matrix().apply { postScale(-1f, 1f) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Double, height: Double): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width.toInt().coerceAtLeast(1), height.toInt().coerceAtLeast(1), true)

    /** [foreground] drawn over [background] at (left, top). */
    @JvmStatic
    fun compositeBitmap(background: Bitmap, foreground: Bitmap, left: Float, top: Float): Bitmap {
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(foreground, left, top, null)
        return result
    }

    /** The bitmap framed by a [borderWidth] pixel border of [color]. */
    @JvmStatic
    fun withBorder(bitmap: Bitmap?, borderWidth: Int, color: Int): Bitmap? {
        bitmap ?: return null
        val result = Bitmap.createBitmap(bitmap.width + borderWidth * 2, bitmap.height + borderWidth * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(color)
        canvas.drawBitmap(bitmap, borderWidth.toFloat(), borderWidth.toFloat(), Paint(Paint.ANTI_ALIAS_FLAG))
        return result
    }

    @JvmStatic
    fun compressWithBorder(bitmap: Bitmap?, borderWidth: Int, color: Int): Bitmap? = withBorder(bitmap, borderWidth, color)

    /**
     * The bitmap in a Base64 text (a "data:...;base64," head or a leading "," is allowed); null
     * when it is not an image.
     */
    @JvmStatic
    fun decodeBase64(base64: String?): Bitmap? {
        val data = base64?.substringAfter("base64,")?.trimStart(',') ?: return null
        return try {
            val bytes = Base64.decode(data, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
