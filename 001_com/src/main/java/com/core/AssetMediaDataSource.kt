package com.core

import android.content.res.AssetFileDescriptor
import tv.danmaku.ijk.media.player.misc.IMediaDataSource
import java.io.FileInputStream
import java.nio.ByteBuffer

/**
 * Lets the player read an asset (an AssetFileDescriptor of an uncompressed asset) as its media
 * source.
 */
class AssetMediaDataSource(private val descriptor: AssetFileDescriptor) : IMediaDataSource {

    private val channel = FileInputStream(descriptor.fileDescriptor).channel

    /**
     * Reads up to size bytes at position into buffer; -1 once position is past the end.
     */
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        val length = descriptor.length
        if (position >= length) return -1
        val count = minOf(size.toLong(), length - position).toInt()
        return channel.read(ByteBuffer.wrap(buffer, offset, count), descriptor.startOffset + position)
    }

    override fun getSize(): Long = descriptor.length

    override fun close() {
        channel.close()
        descriptor.close()
    }
}
