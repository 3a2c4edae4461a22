/*
 * Converts a semi-planar YUV 4:2:0 frame to RGB pixel by pixel and then sums or averages the red
 * and green channels. The frame is a full luma plane followed by an interleaved chroma plane at
 * half resolution in both directions. averageRedAndGreen divides the sums from sumRedAndGreen by
 * the pixel count. Both methods return {0, 0} for null input.
 */
package com.ralnevex.insurance.customer

import android.graphics.Color

object ImageBrightnessAverager {

    fun sumRedAndGreen(input: ByteArray?, width: Int, height: Int): IntArray {
        val sum = intArrayOf(0, 0) // red, green 之和
        if (input == null) {
            return sum
        }
        var r = 0
        var g = 0
        var p = 0
        val frameSize = width * height
        var u1: Int
        var v1: Int
        var y1: Int
        var y1192: Int
        var i: Int   // ARGB像素值
        var uvp: Int
        var u = 0
        var v = 0
        for (j in 0 until height) {
            // Each chroma row serves two luma rows, so rows 2 and 3 of a 640-wide frame both start
            // reading at frameSize+640.
            uvp = frameSize + (j shr 1) * width
            for (k in 0 until width) { // 预乘后的y值
                y1 = input[p++].toInt() and 0xff
                y1 = if (y1 < 16) {
                    0
                } else {
                    y1 - 16
                }
                // Even columns read a new chroma pair and odd columns reuse it, so two horizontal
                // pixels share one sample.
                if (k and 1 == 0) {
                    u1 = (input[uvp++].toInt() and 0xff) - 128
                    v1 = (input[uvp++].toInt() and 0xff) - 128
                    u = u1
                    v = v1
                }
                // This is a fixed-point conversion scaled by 1024; each channel is clamped to
                // 0..0x3FFFF so the shifts below give 0..255.
                y1192 = 1192 * y1
                r = y1192 + 1634 * u
                g = y1192 - 833 * u - 400 * v
                var b = y1192 + 2066 * v
                r = if (r < 0) {
                    0
                } else if (r > 0x3FFFF) {
                    0x3FFFF
                } else {
                    r
                }
                g = if (g < 0) {
                    0
                } else if (g > 0x3FFFF) {
                    0x3FFFF
                } else {
                    g
                }
                b = if (b < 0) {
                    0
                } else if (b > 0x3FFFF) {
                    0x3FFFF
                } else {
                    b
                }
                // The shifts take bits 10..17 of each channel, which divides it by 1024, and pack
                // the result as opaque ARGB that Color.red and Color.green unpack again.
                i = -0x1000000 or
                        (r shl 6 and 0xff0000) or
                        (g shr 2 and 0xff00) or
                        (b shr 10 and 0xff)
                r = Color.red(i)
                g = Color.green(i)
                sum[0] += r
                sum[1] += g
            }
        }
        return sum
    }

    /**
     * 计算平均红色与绿色
     *
     * 方法失败，返回默认值 {0, 0}
     */
    fun averageRedAndGreen(input: ByteArray?, width: Int, height: Int): IntArray {
        val average = intArrayOf(0, 0) // red, green 平均值
        if (input == null) {
            return average
        }
        var r: Int
        var g: Int
        val frameSize = width * height
        val sum = sumRedAndGreen(input, width, height)
        // Integer division truncates the average; a zero width or height makes frameSize 0 and
        // throws ArithmeticException.
        r = sum[0] / frameSize
        g = sum[1] / frameSize
        average[0] = r
        average[1] = g
        return average
    }
}
