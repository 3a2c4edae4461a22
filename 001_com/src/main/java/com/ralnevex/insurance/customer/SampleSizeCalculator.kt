/*
 * Picks a power-of-two BitmapFactory sample size from an image's decoded bounds, so the
 * downsampled image stays at least as large as the requested size.
 */
package com.ralnevex.insurance.customer

import android.graphics.BitmapFactory

object SampleSizeCalculator {
    fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int,
        reqHeight: Int
    ): Int {
        val (height, width) = options.outHeight to options.outWidth
        var inSampleSize = 1
        // A non-positive request, or an image already within bounds, keeps 1. For example,
        // 4000x3000 with a request of 1000x750 has halves 2000x1500, which allow 2 and then 4 and
        // stop before 8, giving 4.
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // 计算出最大的 inSampleSize 其为 2 的幂值
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
