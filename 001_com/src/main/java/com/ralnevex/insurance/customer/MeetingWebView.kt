/*
 * Binds FileChooserHost to WebView under one name and adds no members of its own.
 */
package com.ralnevex.insurance.customer

import android.webkit.WebView

interface MeetingWebView : FileChooserHost<WebView>
