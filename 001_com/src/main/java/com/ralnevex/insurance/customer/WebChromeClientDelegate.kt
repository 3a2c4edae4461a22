/*
 * Builds one WebChromeClientImpl per delegate from the X5 web view and the contract. The X5 chrome
 * callbacks then pass through to it, with small changes to the arguments. The file chooser passes
 * only the accepted types. The video poster passes the superclass default to impl. Null permission
 * requests are dropped. The legacy single-file chooser does nothing.
 */
package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.ralnevex.common.web.client.WebChromeClientImpl
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * Adapts X5 chrome callbacks to WebChromeClientImpl. Each override only forwards, so page
 * behaviour lives in impl.
 */
internal open class WebChromeClientDelegate(contract: WebViewContract, webView: WebView) :
        WebChromeClient() {
    /**
     * Built once at construction, so every callback from this web view reaches the same impl
     * state.
     */
    private val impl = WebChromeClientImpl(webView, contract)

    override fun onCloseWindow(window: WebView) {
        impl.notifyX5WindowCreated(window)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissionsCallback) {
        impl.grantX5Geolocation(origin, callback)
    }

    /**
     * The Boolean from impl goes back to X5 unchanged and tells it whether the dialog is handled
     * here.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return impl.handleX5JsAlert(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return impl.handleX5JsConfirm(view, url, message, result)
    }

    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        return impl.handleX5JsPrompt(view, url, message, defaultValue, result)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Only the progress value is passed on; the view argument is not used.
        impl.notifyProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        // The title can be null and is passed on as is.
        impl.setPageTitle(title)
    }

    override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
        impl.showX5CustomView(view, callback)
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        // Only fileChooserParams.acceptTypes reaches impl, so other chooser options are not passed
        // on. The Boolean result goes back to X5 unchanged.
        return impl.showFileChooser(filePathCallback, fileChooserParams.acceptTypes)
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // The superclass poster is passed as an argument, so impl can fall back to it or replace
        // it.
        return impl.getDefaultVideoPoster(super.getDefaultVideoPoster())
    }

    override fun onHideCustomView() {
        impl.hideCustomView()
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        // A null request returns early, so impl only gets non-null requests.
        request ?: return
        impl.handleX5PermissionRequest(request)
    }

    override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
        // The legacy file chooser callback is ignored.
    }

}
