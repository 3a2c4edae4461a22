package com.ralnevex.insurance.customer

import android.widget.ImageView

/**
 * The image loading helpers of ImageViewExtKt.kt, for callers that pass the view first:
 * ImageBinder.x(view, url, placeholder, error).
 */
object ImageBinder {

    @JvmStatic
    @JvmOverloads
    fun loadImage(view: ImageView, url: String?, placeholder: Int = 0, error: Int = placeholder) {
        if (placeholder == 0 && error == 0) view.loadImage(url) else view.loadImagePlaceholder(url, placeholder, error)
    }

    @JvmStatic
    @JvmOverloads
    fun loadImageSized(view: ImageView, url: String?, placeholder: Int, error: Int = placeholder) =
        view.loadImageSized(url, placeholder, error)

    @JvmStatic
    @JvmOverloads
    fun loadImagePlaceholder(view: ImageView, url: String?, placeholder: Int, error: Int = placeholder) =
        view.loadImagePlaceholder(url, placeholder, error)

    @JvmStatic
    @JvmOverloads
    fun loadImageWithError(view: ImageView, url: String?, placeholder: Int, error: Int = placeholder) =
        view.loadImageWithError(url, 0, placeholder, error)

    @JvmStatic
    @JvmOverloads
    fun loadBlur(view: ImageView, url: String?, placeholder: Int, error: Int = placeholder) =
        view.loadBlur(url, placeholder, error)

    /** Loads the url, showing the placeholder while it loads and when it fails. */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, url: String?, placeholder: Int, error: Int = placeholder) =
        view.loadImagePlaceholder(url, placeholder, error)
}
