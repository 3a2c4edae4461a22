/*
 * Forwards WebView page events to a WebViewClientHelper built from the given WebViewBridge. The
 * helper alone decides URL overriding and handles SSL errors. Page start and finish first run the
 * base WebViewClient behavior and then notify the helper.
 */
package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 自定义WebViewClient，包装WebViewClientHelper
 */
open class WebViewClientWrapper(callback: WebViewBridge) : WebViewClient() {

    val helper = WebViewClientHelper(callback)

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        helper.onPageFinished2(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        helper.onPageStarted(url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        return helper.shouldOverrideUrlLoading(url)
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // Load errors skip the base method and only trigger the helper's notifyLoadStart.
        helper.notifyLoadStart()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        helper.onReceivedSslError(view, handler, error)
    }


}
