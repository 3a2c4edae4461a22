/*
 * A provider for sharing that shares images, links or WeChat content, returns fetched images
 * through a callback, and can be dismissed.
 */
package com.ralnevex.insurance.customer

import android.content.Context

interface ShareView : BaseProvider {

    val shareType: Int

    fun dismiss()

    fun shareImages(context: Context, images: List<String>)

    fun shareLink(context: Context, url: String?)

    fun shareWechat(context: Context)

    fun fetchImages(context: Context, callback: (List<String>) -> Unit)
}
