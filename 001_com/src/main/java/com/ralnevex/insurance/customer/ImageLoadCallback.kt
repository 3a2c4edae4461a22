package com.ralnevex.insurance.customer

/**
 * Gives both the source size and the sampled size, so callers can derive the scale, e.g. 4000 /
 * 1000 = 4.
 */
interface ImageLoadCallback {
    /**
     * 图片加载回调
     *
     * @param loadedUrl    图片加载地址
     * @param width        图片实际宽度
     * @param height       图片实际高度
     * @param sampleWidth  图片采样宽度
     * @param sampleeight  图片采样高度
     */
    fun onLoaded(
        loadedUrl: String,
        width: Int,
        height: Int,
        sampleWidth: Int,
        sampleeight: Int
    )

}
