/*
 * Host callbacks for load progress, file chooser requests answered through a Uri array callback,
 * results of type T, an optional activity and messages to show.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback

/**
 * Callback to react on progress changes & file chooser events.
 */
interface FileChooserHost<T> {
    fun onProgressChanged(newProgress: Int)
    fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: Array<String>
    )

    fun onResult(result: T)
    val activity2: Activity?
    fun showMessage2(message: String)
}
