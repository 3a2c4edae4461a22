/*
 * Image-preview loader that draws each URL into its ImageView with rounded corners, passing a
 * fixed transparent-black shape drawable along with it.
 */
package com.ralnevex.insurance.v2.function.gsask2.adapter

import android.widget.ImageView
import com.shared.ImagePreview
import com.ralnevex.insurance.customer.loadRounded
import com.ralnevex.widget.R

/**
 * 图片加载器实现
 */
class AnswerImageLoader : ImagePreview.ImageLoader {

    override fun loadImage(iv: ImageView, url: String) {
        iv.loadRounded(url, R.drawable.br_lib_widget_shape_bg_transparent_black)
    }
}
