package com.ralnevex.insurance.customer

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** Stream helpers: copy, read whole, close without throwing. */
object IoUtils {

    /** Copies all of [input] to [output]; returns the byte count (0 for a null input). */
    @JvmStatic
    @Throws(IOException::class)
    fun copy(input: InputStream?, output: OutputStream): Long = input?.copyTo(output) ?: 0L

    /** Reads [input] to its end and closes it. */
    @JvmStatic
    @Throws(IOException::class)
    fun readBytes(input: InputStream): ByteArray = input.use { it.readBytes() }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
