package com.ralnevex.insurance.customer

import android.webkit.WebView

/**
 * 释义：WebView
 * */
interface WebViewBridge : TaskView<WebView>
