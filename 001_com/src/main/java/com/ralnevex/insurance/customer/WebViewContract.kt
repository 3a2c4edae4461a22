/*
 * Binds the file chooser host contract to the com.tencent.smtt.sdk WebView type.
 */
package com.ralnevex.insurance.customer

import com.tencent.smtt.sdk.WebView

interface WebViewContract : FileChooserHost<WebView>
