/*
 * Loads an image URL through a swappable loader and falls back to a new ArtworkLoader when none
 * was set.
 */
package com.ralnevex.insurance.customer

import android.content.Context

/**
 * 默认实现, 子类有需使用, 可本类实现中扩展相关方法即可
 */
open class ImageLoadManager(val context: Context?) {
    private var loader: ContextCallback? = null

    fun loadImage(url: String, callBack: ImageLoadCallback2) {
        // A loader set beforehand is kept. Otherwise the default is made once and reused.
        if (loader == null) {
            loader = ArtworkLoader()
        }
        // With a null context nothing is loaded and the callback is not passed on.
        context?.let {
            loader?.open(it, url, callBack)
        }
    }

    fun setImageLoader(loader: ContextCallback) {
        this.loader = loader
    }

}
