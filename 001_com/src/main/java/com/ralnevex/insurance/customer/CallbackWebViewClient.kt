/*
 * Bridges the com.tencent.smtt WebView callbacks to a WebViewClientHelper built from the given
 * InterviewWebView. URL overrides, page start and finish, load errors and SSL errors all go to
 * that single helper. Each page callback runs the base implementation first and then the helper,
 * except the SSL one.
 */
package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

open class CallbackWebViewClient(callback: InterviewWebView) : WebViewClient() {
	val delegate = WebViewClientHelper(callback)

	/**
	 * Only the URL string is handed on, so whether a load is intercepted depends on the helper
	 * alone.
	 */
	override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
		return delegate.shouldOverrideUrlLoading(url)
	}

	override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
		super.onReceivedError(view, errorCode, description, failingUrl)
		delegate.notifyLoadStart()
	}

	override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
		super.onPageStarted(view, url, favicon)
		delegate.onPageStarted(url, favicon)
	}

	override fun onPageFinished(view: WebView?, url: String) {
		super.onPageFinished(view, url)
		delegate.onPageFinished(view, url)
	}

	/**
	 * super is not called here, so the base class's default SSL handling never runs and the
	 * handler is left entirely to the helper.
	 */
	override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
		delegate.onReceivedSslError2(view, handler, error)
	}
}
