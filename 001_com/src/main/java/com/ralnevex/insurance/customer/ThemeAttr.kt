/*
 * Resolves a theme attribute to the resource id it points to, reusing a TypedValue instead of
 * allocating one per call. The main thread uses its own buffer without locking; any other thread
 * uses a second buffer under a lock. An attribute the theme cannot resolve throws
 * Resources.NotFoundException.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * This buffer is used only when the current thread is MainLooperHolder.mainThread, so it needs no
 * lock.
 */
private val mainThreadTypedValue = TypedValue()
private val sharedTypedValue = TypedValue()

fun Context.resolveAttributeResourceId(@AttrRes attrResId: Int, resolveRefs: Boolean = true): Int {
   return if (MainLooperHolder.mainThread === Thread.currentThread()) {
        val outValue: TypedValue = mainThreadTypedValue
        if (theme.resolveAttribute(attrResId, outValue, resolveRefs)) {
            outValue.resourceId
        } else {
            // The message shows the id in hex, e.g. "#0x7f010005".
            throw Resources.NotFoundException(
                "Couldn't resolve attribute resource #0x" +
                        Integer.toHexString(attrResId) +
                        " from the theme of this Context."
            )
        }
    } else {
        val outValue = sharedTypedValue
        // The lock is held across both the resolve and the read of resourceId, so another thread
        // cannot overwrite the buffer in between.
        synchronized(sharedTypedValue) {
            if (theme.resolveAttribute(attrResId, outValue, resolveRefs)) {
                outValue.resourceId
            } else {
                throw Resources.NotFoundException(
                    "Couldn't resolve attribute resource #0x" +
                            Integer.toHexString(attrResId) +
                            " from the theme of this Context."
                )
            }
        }
    }
}
