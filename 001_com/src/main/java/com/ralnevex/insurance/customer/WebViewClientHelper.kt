/*
 * Passes web page events from both the X5 WebView and the platform WebView to one weakly held
 * callback, either a WebViewBridge or an InterviewWebView, depending on the constructor used. Load
 * start hides the progress indicator, and page finish shows data once the progress check passes.
 * SSL errors cancel loading. URL overriding launches non-http and non-file schemes as intents and
 * blocks network pages while offline.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView
import java.lang.ref.WeakReference

/**
 * 文件: WebViewClientHelper
 *
 */
class WebViewClientHelper {

    // 回调均以弱引用持有, 避免内存泄露
    private var callbackRef: WeakReference<WebViewBridge>?
    private var xCallbackRef: WeakReference<InterviewWebView>? = null

    /**
     * Only callbackRef is set, so the X5 onPageFinished below never notifies anything for this
     * instance.
     */
    constructor(callback: WebViewBridge) {
        this.callbackRef = WeakReference(callback)
    }

    /**
     * callbackRef has no initializer, so it must be assigned null here.
     */
    constructor(xCallback: InterviewWebView) {
        this.callbackRef = null
        this.xCallbackRef = WeakReference(xCallback)
    }

    fun notifyLoadStart() {
        // 通知进度条消失
        callbackRef?.get()?.dismiss()
        xCallbackRef?.get()?.dismiss()
    }

    fun onPageFinished(webView: WebView?, url: String) {
        if (webView == null) {
            return
        }
        // Data is shown only at progress 100 or above, or at exactly 10; progress 50 shows
        // nothing. Only xCallbackRef is notified, while onPageFinished2 notifies callbackRef.
        if (webView.progress >= 100 || webView.progress == 10) {
            xCallbackRef?.get()?.showData(webView, url)
        }
    }

    fun onPageStarted(url: String, bitmap: Bitmap?) {
        callbackRef?.get()?.showError(url)
        xCallbackRef?.get()?.showError(url)
    }

    /**
     * Any certificate error stops the page, whatever the error kind.
     */
    fun onReceivedSslError2(view: WebView, handler: SslErrorHandler, error: SslError) {
        // 证书错误时取消加载
        handler.cancel()
    }

    /**
     * url打开需要特判.
     */
    fun shouldOverrideUrlLoading(url: String): Boolean {
        val webView = callbackRef?.get()
        val wbv = xCallbackRef?.get()
        // Every URL is reported before any scheme check, including ones that are later blocked.
        webView?.showMessage(url)
        wbv?.showMessage(url)
        // 此种方式打开，使用的非浏览器，所以需要对scheme进行控制
        if (!url.startsWith("http") && !url.startsWith("file")) {
            // Parse or launch exceptions are swallowed and true is still returned, so the WebView
            // never loads these schemes itself.
            try {
                val intent = when {
                    url.startsWith("tel") ->
                        Intent(Intent.ACTION_DIAL, Uri.parse(url))

                    url.startsWith("intent:") ->
                        restrictWebIntent(Intent.parseUri(url, Intent.URI_INTENT_SCHEME))

                    url.startsWith("android-app://") -> when (Build.VERSION.SDK_INT) {
                        in Build.VERSION_CODES.LOLLIPOP_MR1..Int.MAX_VALUE ->
                            restrictWebIntent(Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME))
                        else ->
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    }

                    else ->
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                }
                if (intent != null) {
                    // Each constructor sets only one reference, so the intent is started once.
                    webView?.startActivity2(intent)
                    wbv?.startActivity2(intent)
                }
            } catch (ignore: Exception) {
            }
            return true
        }

        // The InterviewWebView context is preferred when both are present.
        val cxt: Context? = wbv?.context ?: webView?.context
        if (cxt != null) {
            val connectivity = cxt.getSystemService(Context.CONNECTIVITY_SERVICE)
            val cm = connectivity as? ConnectivityManager
            // A missing connectivity manager or no active network counts as offline.
            val active = cm?.activeNetworkInfo?.isAvailable ?: false
            // Offline http pages are stopped with a toast and true is returned, while file URLs
            // still load. Returning false lets the WebView load the URL itself.
            if (!active && !url.startsWith("file")) {
                webView?.dismiss()
                wbv?.dismiss()
                ToastUtil.show("当前无网络连接")
                return true
            } else return false
        } else return false
    }

    /**
     * 网页发起的intent只允许打开可从浏览器启动的页面, 不指定组件且不带授权标记.
     */
    private fun restrictWebIntent(intent: Intent): Intent {
        // BROWSABLE limits matches to activities that accept launches from web links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        // Masking with the inverted grant bits clears only the URI permission flags; for example,
        // NEW_TASK stays set while READ grant is removed.
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        return intent
    }

    /**
     * Platform WebView counterpart of onPageFinished, reporting to callbackRef.
     */
    fun onPageFinished2(webView: android.webkit.WebView?, url: String) {
        if (null == webView) {
            return
        }
        if (webView.progress >= 100 || webView.progress == 10) {
            callbackRef?.get()?.showData(webView, url)
        }
    }

    /**
     * A null handler is ignored; otherwise loading is cancelled.
     */
    fun onReceivedSslError(view: android.webkit.WebView?, handler: android.webkit.SslErrorHandler?, error: android.net.http.SslError?) {
        if (handler != null) {
            handler.cancel()  // ssl错误时取消加载
        }
    }
}
