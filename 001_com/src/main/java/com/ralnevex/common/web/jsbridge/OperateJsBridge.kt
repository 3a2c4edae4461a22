package com.ralnevex.common.web.jsbridge

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.ralnevex.common.jsbridge.BaseJsBridge
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.DownloadH5Entity
import com.ralnevex.insurance.customer.FileDownloader
import com.tencent.smtt.sdk.WebView
import java.lang.ref.WeakReference

/**
 * The js bridge of the operate web page: the base bridge plus closing the page and downloading a
 * file for the page.
 */
open class OperateJsBridge(activity: OperateActivity, webView: WebView) :
    BaseJsBridge<OperateActivity>(activity, webView) {

    private val operateActivityRef = WeakReference(activity)

    /** The page this bridge serves, while it is alive. */
    fun getActivity(): OperateActivity? = operateActivityRef.get()

    @JavascriptInterface
    fun navbarFinish(params: String?) {
        getActivity()?.runOnUiThread { NavbarFinishAction(this).invoke() }
    }

    /**
     * Downloads the file named in params ({url, fileName, callbackName}); the callback opens it
     * and tells the page how it went.
     */
    @JavascriptInterface
    fun downloadFile(params: String) {
        val entity = try {
            Gson().fromJson<DownloadH5Entity>(params, DownloadH5EntityTypeToken().type)
        } catch (e: Exception) {
            null
        } ?: return
        val url = entity.url ?: return
        val fileName = entity.fileName ?: url.substringAfterLast('/')
        getActivity()?.let { it.runOnUiThread { it.showLoading(true, null, false) } }
        FileDownloader.download(fileName, url, OperateDownloadCallback(this, entity))
    }
}
