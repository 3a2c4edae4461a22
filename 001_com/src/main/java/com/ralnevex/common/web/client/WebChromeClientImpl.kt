/*
 * Connects a page's browser-chrome events, from either the system WebView or the X5 WebView, to a
 * host object that the class holds only through a weak reference. Title, progress, file-chooser
 * and new-window events are passed straight to the host. JavaScript alert, confirm and prompt
 * calls open modal dialogs whose buttons settle the engine's result object. Camera and microphone
 * requests become runtime permission checks. Fullscreen video uses shared state (customView, the
 * two callbacks, the saved system UI flags and a start time) that enterFullscreen sets and
 * exitFullscreen clears, so an exit only acts after a matching enter.
 */
package com.ralnevex.common.web.client

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.ralnevex.insurance.customer.AppDialog
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.MeetingWebView
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.WebViewContract
import com.ralnevex.widget.R
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient

import java.lang.ref.WeakReference

/**
 * Each constructor sets exactly one of x5HostRef and systemHostRef and leaves the other null, so
 * every call through the unused engine's reference does nothing. Once the host has been collected,
 * get() returns null and the forwarding methods do nothing as well.
 */
class WebChromeClientImpl {
    /**
     * Stored as a plain View so both engines can share the same hide and show code in the
     * fullscreen methods.
     */
    private val webView: View
    private val x5HostRef: WeakReference<WebViewContract>?
    private val systemHostRef: WeakReference<MeetingWebView>?
    private var customView: View? = null
    private var fullscreenHolder: FullscreenHolder? = null

    /**
     * At most one of this field and x5CustomViewCallback is set, depending on which show method
     * opened fullscreen, and whichever is set is told when fullscreen ends.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var x5CustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    /**
     * Holds the decor view flags captured just before fullscreen, so they can be put back on exit.
     */
    private var savedSystemUiVisibility = 0

    /**
     * Time in milliseconds when fullscreen was entered, read by the 200 ms guard in
     * exitFullscreen.
     */
    private var fullscreenStartTime = 0L

    constructor(webView: android.webkit.WebView, host: MeetingWebView) {
        this.systemHostRef = WeakReference(host)
        this.x5HostRef = null
        this.webView = webView
    }

    /**
     * Passes the new window to the system host. With the X5 constructor the system reference is
     * null, so this does nothing.
     */
    fun notifyWindowCreated(window: android.webkit.WebView) {
        this.systemHostRef?.get()?.onResult(window)
    }

    fun notifyX5WindowCreated(window: com.tencent.smtt.sdk.WebView) {
        this.x5HostRef?.get()?.onResult(window)
    }

    constructor(webView: com.tencent.smtt.sdk.WebView, host: WebViewContract) {
        this.x5HostRef = WeakReference(host)
        this.systemHostRef = null
        this.webView = webView
    }

    /**
     * A null or empty title is dropped. Only the host that exists receives a non-empty title.
     */
    fun setPageTitle(title: String?) {
        if (title.isNullOrEmpty()) return
        this.systemHostRef?.get()?.showMessage2(title)
        this.x5HostRef?.get()?.showMessage2(title)
    }

    fun notifyProgress(progress: Int) {
        this.systemHostRef?.get()?.onProgressChanged(progress)
        this.x5HostRef?.get()?.onProgressChanged(progress)
    }

    /**
     * Returns the engine's bitmap when it gives one. Otherwise it decodes the bundled poster using
     * the resources of whichever host activity is still available.
     */
    fun getDefaultVideoPoster(bitmap: Bitmap?): Bitmap? {
        return bitmap ?: BitmapFactory.decodeResource(
            this.systemHostRef?.get()?.activity2?.resources ?: x5HostRef?.get()?.activity2?.resources,
            R.mipmap.br_lib_widget_video_start
        )
    }

    /**
     * Only the system host is checked here. An instance built for X5 must use showX5CustomView
     * instead.
     */
    fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        this.systemHostRef?.get()?.activity2?.let {
            enterFullscreen(it, view, customViewCallback = callback)
        }
    }

    /**
     * Both references are tried because either engine may end fullscreen; only one of them can be
     * non-null.
     */
    fun hideCustomView() {
        this.systemHostRef?.get()?.activity2?.let { exitFullscreen(it) }
        this.x5HostRef?.get()?.activity2?.let { exitFullscreen(it) }
    }

    fun showX5CustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
        this.x5HostRef?.get()?.activity2?.let {
            enterFullscreen(it, view, x5CustomViewCallback = callback)
        }
    }

    /**
     * Always returns true, which tells the engine the app has taken over the chooser. The host
     * must then deliver a result through filePathCallback.
     */
    fun showFileChooser(filePathCallback: ValueCallback<Array<Uri>>, acceptTypes: Array<String>): Boolean {
        this.systemHostRef?.get()?.onShowFileChooser(filePathCallback, acceptTypes)
        this.x5HostRef?.get()?.onShowFileChooser(filePathCallback, acceptTypes)
        return true
    }

    fun handleSystemJsAlert(
        view: android.webkit.WebView,
        url: String,
        message: String,
        result: android.webkit.JsResult
    ): Boolean {
        // Shows the dialog when the host activity is available. If the host or its activity is
        // gone, the Elvis fallback still returns true.
        return this.systemHostRef?.get()?.activity2?.let { context ->
            showAlert(context, message, systemCallback = result)
        } ?: true
    }

    fun handleX5JsAlert(
        view: com.tencent.smtt.sdk.WebView,
        url: String,
        message: String,
        result: com.tencent.smtt.export.external.interfaces.JsResult
    ): Boolean {
        return x5HostRef?.get()?.activity2?.let { context ->
            showAlert(context, message, x5Callback = result)
        } ?: true
    }

    fun handleSystemJsConfirm(
        view: android.webkit.WebView,
        url: String,
        message: String,
        result: android.webkit.JsResult
    ): Boolean {
        return systemHostRef?.get()?.activity2?.let { context ->
            showConfirm(context, message, systemCallback = result)
        } ?: true
    }

    fun handleX5JsConfirm(
        view: com.tencent.smtt.sdk.WebView,
        url: String,
        message: String,
        result: com.tencent.smtt.export.external.interfaces.JsResult
    ): Boolean {
        return x5HostRef?.get()?.activity2?.let { context ->
            showConfirm(context, message, x5Callback = result)
        } ?: true
    }

    /**
     * Unlike alert and confirm, a prompt also passes the page's default text on to the dialog.
     */
    fun handleSystemJsPrompt(
        view: android.webkit.WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: android.webkit.JsPromptResult
    ): Boolean {
        return systemHostRef?.get()?.activity2?.let { context ->
            showPromptDialog(context, message, defaultValue, systemCallback = result)
        } ?: true
    }

    fun handleX5JsPrompt(
        view: com.tencent.smtt.sdk.WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: com.tencent.smtt.export.external.interfaces.JsPromptResult
    ): Boolean {
        return x5HostRef?.get()?.activity2?.let { context ->
            showPromptDialog(context, message, defaultValue, x5Callback = result)
        } ?: true
    }

    /**
     * Translates the page's resource request into runtime permissions and grants or denies the
     * request through the two lambdas.
     */
    fun handleWebPermissionRequest(permissionRequest: PermissionRequest) {
        systemHostRef?.get()?.activity2?.let { context ->
            requestMediaPermissions(
                context, permissionRequest.resources,
                { permissionRequest.grant(it) },
                { permissionRequest.deny() }
            )
        }
    }

    /**
     * The engine is told not to retain the answer (third argument false), so the same origin is
     * asked again next time.
     */
    fun grantGeolocation(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        askGeolocation(origin, systemHostRef?.get()?.activity2) { allow ->
            callback.invoke(origin, allow, false)
        }
    }

    fun handleX5PermissionRequest(permissionRequest: com.tencent.smtt.export.external.interfaces.PermissionRequest) {
        x5HostRef?.get()?.activity2?.let { context ->
            requestMediaPermissions(
                context, permissionRequest.resources,
                { permissionRequest.grant(it) },
                { permissionRequest.deny() }
            )
        }
    }

    fun grantX5Geolocation(
        origin: String,
        callback: com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
    ) {
        askGeolocation(origin, x5HostRef?.get()?.activity2) { allow ->
            callback.invoke(origin, allow, false)
        }
    }

    /**
     * With no activity there is nothing to show the dialog in, so the request is denied at once.
     * The dialog cannot be cancelled, so one of its two buttons always delivers the answer.
     */
    private fun askGeolocation(origin: String, context: Activity?, onResult: (Boolean) -> Unit) {
        if (context == null) {
            onResult(false)
            return
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.br_lib_widget_hint)
            .setMessage(origin)
            .setPositiveButton(android.R.string.ok) { _, _ -> onResult(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onResult(false) }
            .setCancelable(false)
            .show()
    }

    /**
     * Builds fullscreen mode by hiding the WebView and placing the given view in a holder on top
     * of the activity's decor view.
     */
    private fun enterFullscreen(
        context: Activity,
        view: View,
        customViewCallback: WebChromeClient.CustomViewCallback? = null,
        x5CustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    ) {
        // When fullscreen is already active, the new view is refused straight away by reporting
        // its callback as hidden, and the current state stays as it is.
        if (this.customView != null || this.x5CustomViewCallback != null) {
            customViewCallback?.onCustomViewHidden()
            x5CustomViewCallback?.onCustomViewHidden()
            return
        }

        fullscreenStartTime = System.currentTimeMillis()
        if (context.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // The flags must be saved here, before hiding, because exitFullscreen restores exactly
        // what was saved.
        setFullscreenSystemUi(context, isToShow = false)
        this.webView.visibility = View.GONE

        // Assumes the decor view is a FrameLayout; the holder is added with match-parent size so
        // it covers the whole window.
        val decor = context.window.decorView as FrameLayout
        val holder = FullscreenHolder(context)
        this.fullscreenHolder = holder
        holder.addView(view, FULLSCREEN_PARAMS)
        view.requestFocus()
        decor.addView(holder, FULLSCREEN_PARAMS)

        // The state is recorded only after the views are attached; from here on exitFullscreen
        // will act.
        this.customView = view
        this.customViewCallback = customViewCallback
        this.x5CustomViewCallback = x5CustomViewCallback
    }

    /**
     * Undoes enterFullscreen step by step. Example: entering at t=1000 ms and asking to exit at
     * t=1150 ms gives 150 < 200, so the request is ignored; asking at t=1250 ms goes ahead.
     */
    private fun exitFullscreen(context: Activity) {
        if (this.customView == null) return

        // Ignore exit requests that arrive right after entering fullscreen
        if (System.currentTimeMillis() - fullscreenStartTime < 200) return

        // Orientation is set to portrait rather than back to whatever it was before fullscreen
        // began.
        if (context.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setFullscreenSystemUi(context, isToShow = true)
        val decor = context.window.decorView as FrameLayout
        // Removing the holder also takes the custom view off the screen.
        decor.removeView(this.fullscreenHolder)
        this.fullscreenHolder = null

        this.customView = null

        // Each callback is notified and then cleared, so a later exit cannot notify it twice.
        this.customViewCallback?.onCustomViewHidden()
        this.customViewCallback = null
        this.x5CustomViewCallback?.onCustomViewHidden()
        this.x5CustomViewCallback = null

        this.webView.visibility = View.VISIBLE
    }

    /**
     * On hide, the current flags are saved and replaced with SYSTEM_UI_FLAG_FULLSCREEN alone,
     * which drops every other flag. On show, the saved value is written back.
     */
    @SuppressLint("InlinedApi")
    fun setFullscreenSystemUi(activity: Activity, isToShow: Boolean) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility =
            if (isToShow) {
                savedSystemUiVisibility
            } else {
                savedSystemUiVisibility = decorView.systemUiVisibility
                View.SYSTEM_UI_FLAG_FULLSCREEN
            }
    }

    /**
     * The message, OK text and cancel text come from ConfirmInfo.parse. Both buttons settle the
     * result and the dialog cannot be cancelled, so the page's script stays blocked until the user
     * taps one. Always returns true.
     */
    private fun showAlert(
        context: Activity,
        message: String,
        systemCallback: android.webkit.JsResult? = null,
        x5Callback: com.tencent.smtt.export.external.interfaces.JsResult? = null
    ): Boolean {
        val confirmInfo = ConfirmInfo.parse(message, context)

        MessageDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.defaultMessageStyle)
            .setOkText(confirmInfo.okText())
            .setOkClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    systemCallback?.confirm()
                    x5Callback?.confirm()
                }
            })
            .setCancelText(confirmInfo.cancelText())
            .setCancelClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    systemCallback?.cancel()
                    x5Callback?.cancel()
                }
            })
            .setCancelable(false)
            .setMessageText(confirmInfo.message())
            .setTitle(context.getString(R.string.br_lib_widget_hint))
            .create().show()

        return true
    }

    private fun showConfirm(
        context: Activity,
        message: String,
        systemCallback: android.webkit.JsResult? = null,
        x5Callback: com.tencent.smtt.export.external.interfaces.JsResult? = null
    ): Boolean {
        // Differs from showAlert only in the layout mode passed to setCancelLayoutMode,
        // AppDialog.defaultCancelLayoutMode instead of defaultMessageStyle.
        val confirmInfo = ConfirmInfo.parse(message, context)
        MessageDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.defaultCancelLayoutMode)
            .setOkText(confirmInfo.okText())
            .setOkClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    systemCallback?.confirm()
                    x5Callback?.confirm()
                }
            })
            .setCancelText(confirmInfo.cancelText())
            .setCancelClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    systemCallback?.cancel()
                    x5Callback?.cancel()
                }
            })
            .setMessageText(confirmInfo.message())
            .setCancelable(false)
            .setTitle(context.getString(R.string.br_lib_widget_hint))
            .create().show()
        return true
    }

    @SuppressLint("InflateParams")
    private fun showPromptDialog(
        context: Activity,
        message: String,
        defaultValue: String?,
        systemCallback: android.webkit.JsPromptResult? = null,
        x5Callback: com.tencent.smtt.export.external.interfaces.JsPromptResult? = null
    ): Boolean {
        // The input starts filled with defaultValue, and its text is read when OK is tapped, so
        // any edits the user made are returned to the page.
        val confirmInfo = ConfirmInfo.parse(message, context)

        val dialogView = View.inflate(context, R.layout.br_lib_widget_dialog_web_prompt, null)
        (dialogView.findViewById(R.id.prompt_message_text) as TextView).text = confirmInfo.message()
        val input = dialogView.findViewById(R.id.prompt_input_field) as EditText
        input.setText(defaultValue)

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.br_lib_widget_hint)
        builder.setView(dialogView)
        builder.setPositiveButton(
            confirmInfo.okText(),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    val value = input.text.toString()
                    systemCallback?.confirm(value)
                    x5Callback?.confirm(value)
                }
            })
        builder.setNegativeButton(
            confirmInfo.cancelText(),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    systemCallback?.cancel()
                    x5Callback?.cancel()
                }
            })
        val dialog = builder.create()
        // Marked not cancelable so that back or an outside tap cannot close the dialog without
        // settling the prompt.
        dialog.setCancelable(false)
        dialog.show()
        return true
    }

    /**
     * Only audio and video capture are mapped to permissions. Example: [RESOURCE_AUDIO_CAPTURE]
     * becomes RECORD_AUDIO; if that permission is already held, the whole original array is
     * granted.
     */
    private fun requestMediaPermissions(
        context: Activity,
        requestedResources: Array<String>,
        onGranted: (resources: Array<String>) -> Unit,
        onDenied: () -> Unit
    ) {
        val names = ArrayList<String>()

        if (requestedResources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
            names.add(Manifest.permission.RECORD_AUDIO)
        }
        if (requestedResources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
            names.add(Manifest.permission.CAMERA)
        }

        // A request naming neither audio nor video maps to no permission and is denied.
        if (names.isEmpty()) {
            onDenied.invoke()
            return
        }

        val permissions = names.toTypedArray()
        if (AndPermission.hasPermissions(context, *permissions)) {
            onGranted.invoke(requestedResources)
            return
        }

        // Deny the page's request now and ask the user for the missing permissions
        onDenied.invoke()

        // The handlers are empty, so the user's choice is not passed back to the page; it only
        // affects later requests, which will then find the permissions already held.
        AndPermission.with(context)
            .runtime()
            .permission(permissions)
            .onDenied { }
            .onGranted { }
            .start()
    }

    companion object {
        /**
         * A single LayoutParams instance is reused both for the view inside the holder and for the
         * holder inside the decor view.
         */
        private val FULLSCREEN_PARAMS = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
