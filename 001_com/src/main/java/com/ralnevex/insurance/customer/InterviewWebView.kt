package com.ralnevex.insurance.customer

import com.tencent.smtt.sdk.WebView

/**
 * The TaskView of a page shown in the X5 WebView (WebViewBridge is the same for the platform
 * WebView): CallbackWebViewClient's WebViewClientHelper reports the page start, the urls it opens
 * and the page end to it.
 */
interface InterviewWebView : TaskView<WebView?>
