package com.common

import android.content.Context
import com.ralnevex.insurance.customer.ClipboardUtils

/**
 * Copies text to the clipboard through ClipboardUtils; onCopied runs once it is copied.
 */
fun Context.copyText(text: String, onCopied: (Context) -> Unit) {
    ClipboardUtils.copyText(this, text) { context -> onCopied(context) }
}
