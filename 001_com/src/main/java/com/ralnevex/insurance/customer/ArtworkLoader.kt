/*
 * Loads cover images from a URL and passes them to a callback, keeping each result in a memory
 * cache keyed by the URL. On a cache hit, open answers at once with the stored bitmap; on a miss
 * it starts a BitmapLoadTask on the thread pool. The task downloads the image subsampled toward
 * 800x480, builds a thumbnail that fits within 128x128, caches both as a two-element array and
 * gives the larger one to the callback on the main thread. Every task started from this loader
 * shares the same cache instance.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import androidx.collection.LruCache
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 封面加载类
 */
class ArtworkLoader : ContextCallback {

    companion object {

        /**
         * Upper bound on the cache size, in bytes, because sizeOf measures entries in bitmap
         * bytes.
         */
        private const val MAX_SIZE = 12 * 1024 * 1024
        private const val DOWNLOAD_IMAGE_WIDTH = 800
        private const val DOWNLOAD_IMAGE_HEIGHT = 480
        private const val DOWNLOAD_IMAGE_SOURCE_MAX_SIZE = 1024 * 1024
        private const val IMAGE_WIDTH = 128
        private const val IMAGE_HEIGHT = 128
    }

    private val cache: LruCache<String, Array<Bitmap>>

    init {
        // Takes a quarter of the heap limit, clamped to the Int range first, then capped at
        // MAX_SIZE; for a 256 MiB heap that is 64 MiB, so the 12582912-byte cap applies.
        val cacheSize = minOf(
            Int.MAX_VALUE.toLong(),
            Runtime.getRuntime().maxMemory() / 4
        ).toInt().coerceAtMost(MAX_SIZE)
        cache = object : LruCache<String, Array<Bitmap>>(cacheSize) {
            override fun sizeOf(key: String, value: Array<Bitmap>): Int {
                // Each entry costs the bytes of both bitmaps; an 800x480 ARGB_8888 original
                // (1536000) plus its 128x76 thumbnail (38912) weighs 1574912.
                return value[0].byteCount + value[1].byteCount
            }
        }
    }

    /**
     * 加载封面
     */
    override fun open(context: Context, artUrl: String?, callBack: ImageLoadCallback2) {
        // A null or empty URL returns without ever calling the callback.
        if (artUrl.isNullOrEmpty()) {
            return
        }
        val value = cache.get(artUrl)
        if (value != null) {
            // Only the original at index 0 is handed out; the thumbnail at index 1 is stored but
            // not returned here.
            callBack.onBitmapLoaded(value[0])
            return
        }
        BitmapLoadTask(artUrl, callBack, cache).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private class BitmapLoadTask : AsyncTask<Void, Void, Array<Bitmap>?> {

        private val artUrl: String
        private val callBack: ImageLoadCallback2?
        private val cache: LruCache<String, Array<Bitmap>>

        constructor(
            artUrl: String,
            callBack: ImageLoadCallback2?,
            cache: LruCache<String, Array<Bitmap>>
        ) {
            this.artUrl = artUrl
            this.callBack = callBack
            this.cache = cache
        }

        /**
         * Reads the response once through a marked buffer: the bounds pass reads from the mark,
         * reset rewinds, and the full decode reads the same bytes again. The reset needs the
         * bounds pass to stay within the 1 MiB mark limit. An IOException from here reaches
         * doInBackground, which turns it into null, and the stream is closed in every case.
         */
        private fun downloadBitmap(
            urlString: String,
            targetWidth: Int,
            targetHeight: Int
        ): Bitmap? {
            val url = URL(urlString)
            var inputStream: BufferedInputStream? = null
            try {
                val urlConnection = url.openConnection() as HttpURLConnection
                inputStream = BufferedInputStream(urlConnection.inputStream)
                inputStream.mark(DOWNLOAD_IMAGE_SOURCE_MAX_SIZE)
                val bitmapSize = calculateInSampleSize(targetWidth, targetHeight, inputStream)
                inputStream.reset()
                return decodeStream(bitmapSize, inputStream)
            } finally {
                inputStream?.close()
            }
        }

        private fun decodeStream(inputSampleSize: Int, inputStream: InputStream): Bitmap? {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = false
            options.inSampleSize = inputSampleSize
            return BitmapFactory.decodeStream(inputStream, null, options)
        }

        /**
         * Gives the whole-number ratio of source size to target, taking the smaller axis; a
         * 1600x960 source gives min(2, 2) = 2, and a 600x400 source gives 0, which BitmapFactory
         * treats like 1.
         */
        private fun calculateInSampleSize(
            targetWidth: Int,
            targetHeight: Int,
            inputStream: InputStream
        ): Int {
            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, options)

            val width = options.outWidth
            val height = options.outHeight
            // Calculate inSampleSize
            return minOf(width / targetWidth, height / targetHeight)
        }

        /**
         * Runs off the main thread. The pair is cached only when both the download and the
         * thumbnail succeed; otherwise null goes to onPostExecute.
         */
        protected override fun doInBackground(vararg params: Void): Array<Bitmap>? {
            return try {
                val originaBitmap = downloadBitmap(
                    artUrl,
                    DOWNLOAD_IMAGE_WIDTH,
                    DOWNLOAD_IMAGE_HEIGHT
                )
                val scaleBitmap = scaleBitmap(originaBitmap, IMAGE_WIDTH, IMAGE_HEIGHT)
                if (scaleBitmap != null && originaBitmap != null) {
                    val bitmaps = arrayOf(originaBitmap, scaleBitmap)
                    cache.put(artUrl, bitmaps)
                    bitmaps
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            }
        }

        /**
         * Keeps the aspect ratio by applying the smaller of the two axis ratios, so the result
         * fits inside the bounds. A 256x512 original gets min(0.5, 0.25) and becomes 64x128, and a
         * 64x32 original is scaled up by 2 to 128x64. Null or zero-sized input gives null.
         */
        private fun scaleBitmap(
            originaBitmap: Bitmap?,
            maxImageWidth: Int,
            maxImageHeight: Int
        ): Bitmap? {
            return if (originaBitmap != null && originaBitmap.width > 0 && originaBitmap.height > 0) {
                val scale = minOf(
                    maxImageWidth.toDouble() / originaBitmap.width,
                    maxImageHeight.toDouble() / originaBitmap.height
                )
                Bitmap.createScaledBitmap(
                    originaBitmap,
                    (originaBitmap.width * scale).toInt(),
                    (originaBitmap.height * scale).toInt(),
                    false
                )
            } else null
        }

        /**
         * Runs on the main thread; a null result is reported through onDrawableLoaded(null), and a
         * success passes only the original bitmap.
         */
        protected override fun onPostExecute(result: Array<Bitmap>?) {
            if (callBack == null) {
                return
            }
            if (result == null) {
                callBack.onDrawableLoaded(null)
                return
            }
            callBack.onBitmapLoaded(result[0])
        }
    }
}
