/*
 * A single-method interface, so a lambda can implement open with a context, an optional path and a
 * load callback.
 */
package com.ralnevex.insurance.customer

import android.content.Context

fun interface ContextCallback {
    fun open(context: Context, path: String?, imageLoadCallback2: ImageLoadCallback2)
}
