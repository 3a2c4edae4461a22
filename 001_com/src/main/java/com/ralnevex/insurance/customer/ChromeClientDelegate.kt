/*
 * Forwards WebView chrome callbacks to one WebChromeClientImpl built from the WebView and the
 * MeetingWebView. These callbacks cover dialogs, permissions, progress, titles, fullscreen views
 * and the file chooser. The implementation is created once in the initializer and exposed as a JVM
 * field, so other code can reach it directly. Methods that return Boolean pass the
 * implementation's answer straight back to WebView, which uses it to decide whether its own
 * default dialog handling still runs.
 */
package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.ralnevex.common.web.client.WebChromeClientImpl

/**
 * Proxies {@link WebChromeClient} calls to internal {@link WebChromeClientImpl}.
 */
class ChromeClientDelegate(meetingWebView: MeetingWebView, webView: WebView) : WebChromeClient() {
    @JvmField
    val clientImpl: WebChromeClientImpl

    init {
        // Set on the passed WebView before the implementation is created, so page media may play
        // without a user gesture.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        clientImpl = WebChromeClientImpl(webView, meetingWebView)
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // Hands the platform's default poster to the implementation, whose returned bitmap,
        // possibly null, is what WebView shows.
        return clientImpl.getDefaultVideoPoster(super.getDefaultVideoPoster())
    }

    override fun onCloseWindow(window: WebView) {
        clientImpl.notifyWindowCreated(window)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String,
                                                    callback: GeolocationPermissions.Callback) {
        clientImpl.grantGeolocation(origin, callback)
    }

    override fun onHideCustomView() {
        clientImpl.hideCustomView()
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return clientImpl.handleSystemJsAlert(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return clientImpl.handleSystemJsConfirm(view, url, message, result)
    }

    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String,
                            result: JsPromptResult): Boolean {
        return clientImpl.handleSystemJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        // A null request returns early and never reaches the implementation, whose handler takes a
        // non-null request.
        clientImpl.handleWebPermissionRequest(request ?: return)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        clientImpl.notifyProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        clientImpl.setPageTitle(title)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        clientImpl.showCustomView(view, callback)
    }

    override fun onShowFileChooser(webView: WebView,
                                   filePathCallback: ValueCallback<Array<Uri>>,
                                   fileChooserParams: FileChooserParams): Boolean {
        // Only the chooser's accepted MIME types are forwarded; the returned Boolean tells WebView
        // whether the file path callback will be answered.
        return clientImpl
                .showFileChooser(filePathCallback, fileChooserParams.acceptTypes)
    }
}
