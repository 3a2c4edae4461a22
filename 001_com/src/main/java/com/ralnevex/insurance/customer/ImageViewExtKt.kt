package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import android.net.Uri
import android.widget.ImageView

/**
 * 加载图片到ImageView
 * @param url 图片URL
 */
fun ImageView.loadImage(url: String?) {
    ImageLoaderUtils.loadImageAutoGif(url, this)
}

/**
 * 加载图片到ImageView，加载中与失败时显示 [placeholder]
 */
fun ImageView.loadImage(url: String?, placeholder: Int) = loadImagePlaceholder(url, placeholder)

/**
 * 加载图片到ImageView
 * @param url 图片URL
 * @param width 目标宽度
 * @param height 目标高度
 */
fun ImageView.loadImageSized(url: String?, width: Int, height: Int = width) {
    ImageLoaderUtils.loadCircleWithPlaceholder(url, width, height, this)
}

/**
 * 加载图片到ImageView（Uri方式）
 * @param uri 图片Uri
 * @param width 目标宽度
 * @param height 目标高度
 */
fun ImageView.loadUri(uri: Uri?, radius: Int, width: Int, height: Int = width) {
    ImageLoaderUtils.loadUriMultiCrop(uri, width, height, radius, this)
}

/**
 * 加载图片到ImageView
 * @param url 图片URL
 */
fun ImageView.loadImagePlaceholder(url: String?, placeholder: Int, error: Int = placeholder) {
    ImageLoaderUtils.loadCenterCropRounded(url, placeholder, error, 0, this)
}

/**
 * 加载图片到ImageView
 * @param url 图片URL
 */
fun ImageView.loadImageWithError(url: String?, radius: Int, width: Int, height: Int = width) {
    ImageLoaderUtils.loadCenterCropRounded(url, width, height, radius, this)
}

fun ImageView.loadRounded(url: String?, width: Int, height: Int) {
    ImageLoaderUtils.loadBorderedCircle(url, this, width, height)
}

/**
 * Rounded corners, with [placeholder] shown when the load fails.
 */
fun ImageView.loadRounded(url: String?, placeholder: Int) {
    ImageLoaderUtils.loadRoundedWithError(url, placeholder, this)
}

/**
 * Size defaults to radius when it is omitted.
 */
fun ImageView.loadBlur(url: String?, radius: Int, size: Int = radius) {
    ImageLoaderUtils.loadArgbWithError(url, radius, size, this)
}
