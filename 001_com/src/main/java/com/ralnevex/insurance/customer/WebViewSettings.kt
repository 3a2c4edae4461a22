/*
 * Applies one shared set of settings to two engines: the Tencent X5 WebView and the platform
 * WebView. Both variants hide scroll bars and fading edges, turn on JavaScript, zoom, images, file
 * and content access and geolocation, and block cross access from file URLs. The enabled flag
 * alone switches DOM storage, the cache mode, the database, the app cache and saving of passwords
 * and form data. The system variant skips the X5 extension calls and wide viewport, and sets the
 * app cache only through reflection.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import androidx.core.os.bundleOf
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import java.io.File

/**
 * 应用 webview 配置
 * @param enabled Boolean 默认启用
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.configureX5WebView(enabled: Boolean = true) {
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
    overScrollMode = View.OVER_SCROLL_NEVER
    isVerticalFadingEdgeEnabled = false
    isHorizontalFadingEdgeEnabled = false
    // x5WebViewExtension can be null; in that case the safe calls skip both extension calls.
    x5WebViewExtension?.setScrollBarFadingEnabled(false)
    // X5 内核新增的扩展：是否采用系统的轻窗口播放方式
    x5WebViewExtension?.invokeMiscMethod("setVideoParams", bundleOf("supportLiteWnd" to false))
    settings.apply {
        displayZoomControls = false
        // 允许js
        javaScriptEnabled = true
        // 设置可以支持缩放
        builtInZoomControls = true
        // 默认设置为支持缩放
        setSupportZoom(true)
        // 不禁止从网络上加载图片
        blockNetworkImage = false
        // 设置自动加载图片
        loadsImagesAutomatically = true
        // 支持通过JS打开新窗口
        javaScriptCanOpenWindowsAutomatically = true
        // WebView 是否允许访问文件
        allowFileAccess = true
        // 允许访问 Content Provider 的内容
        setAllowContentAccess(true)
        // 使用广视图功能
        setUseWideViewPort(true)
        setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        // 设置默认字体
        textSize = WebSettings.TextSize.NORMAL
        setMediaPlaybackRequiresUserGesture(false)

        defaultTextEncodingName = "utf-8"
        // 设置是否启用地理定位
        setGeolocationEnabled(true)
        // 设置是否启用了页面加载不宽的缩放模式
        loadWithOverviewMode = true

        // These stay off even though allowFileAccess is on, so pages loaded from file URLs cannot
        // read other files or other origins.
        setAllowFileAccessFromFileURLs(false)
        setAllowUniversalAccessFromFileURLs(false)
        requestFocus()
        domStorageEnabled = enabled
        // For example, enabled = false gives LOAD_NO_CACHE with DOM storage, the database, the app
        // cache and saved passwords and form data all off. Passing true turns all of them on with
        // LOAD_DEFAULT.
        cacheMode = if (enabled) {
            WebSettings.LOAD_DEFAULT
        } else {
            WebSettings.LOAD_NO_CACHE
        }
        databaseEnabled = enabled
        // The shared web cache directory is created if missing, then used as both the database
        // path and the app cache path.
        val cacheDir = AppDirectories.webCacheDir
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val absolutePath = cacheDir.absolutePath
        databasePath = absolutePath
        setAppCachePath(absolutePath)
        setAppCacheEnabled(enabled)

        setSavePassword(enabled)
        setSaveFormData(enabled)
        // Uses the platform's compatibility-mode constant, which allows some insecure content on
        // secure pages; only the X5 variant sets this.
        setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
    }
}

/**
 * 应用 webview 配置
 * @param enabled Boolean 默认启用
 */
@SuppressLint("SetJavaScriptEnabled")
fun android.webkit.WebView.configureSystemWebView(enabled: Boolean = true) {
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
    overScrollMode = View.OVER_SCROLL_NEVER
    isVerticalFadingEdgeEnabled = false
    isHorizontalFadingEdgeEnabled = false

    settings.apply {
        displayZoomControls = false
        // 允许js
        javaScriptEnabled = true
        // 设置可以支持缩放
        builtInZoomControls = true
        // 默认设置为支持缩放
        setSupportZoom(true)
        // 不禁止从网络上加载图片
        blockNetworkImage = false
        // 设置自动加载图片
        loadsImagesAutomatically = true
        // 支持通过JS打开新窗口
        javaScriptCanOpenWindowsAutomatically = true
        // WebView 是否允许访问文件
        allowFileAccess = true
        // 允许访问 Content Provider 的内容
        setAllowContentAccess(true)
        setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        // 设置默认字体
        textSize = android.webkit.WebSettings.TextSize.NORMAL
        setMediaPlaybackRequiresUserGesture(false)

        defaultTextEncodingName = "utf-8"
        // 设置是否启用地理定位
        setGeolocationEnabled(true)
        // 设置是否启用了页面加载不宽的缩放模式
        loadWithOverviewMode = true

        setAllowFileAccessFromFileURLs(false)
        setAllowUniversalAccessFromFileURLs(false)
        // WebSettings has no requestFocus, so inside apply this resolves to the WebView's own
        // method and the view asks for input focus.
        requestFocus()
        domStorageEnabled = enabled
        cacheMode = if (enabled) {
            android.webkit.WebSettings.LOAD_DEFAULT
        } else {
            android.webkit.WebSettings.LOAD_NO_CACHE
        }
        databaseEnabled = enabled
        val cacheDir = AppDirectories.webCacheDir
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val absolutePath = cacheDir.absolutePath
        databasePath = absolutePath
        // The app cache is set only when enabled and below Android S. The methods are looked up by
        // reflection, and any failure is only printed, so the remaining settings still apply.
        if (enabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            try {
                this::class.java.getMethod("setAppCacheEnabled", Boolean::class.java).invoke(this, true)
                this::class.java.getMethod("setAppCachePath", String::class.java).invoke(this, absolutePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        setSavePassword(enabled)
        setSaveFormData(enabled)
    }
}
