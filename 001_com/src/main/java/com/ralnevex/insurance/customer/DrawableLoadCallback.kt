package com.ralnevex.insurance.customer

import android.graphics.drawable.Drawable

/** Outcome of loading a drawable for a view or target (see AvatarLoader). */
interface DrawableLoadCallback {
    /** The image is loaded. */
    fun onResourceReady(resource: Drawable?) {}

    fun onLoadSuccess(resource: Drawable?) {}

    /** The load failed; the error drawable, if any. */
    fun onLoadFailed(errorDrawable: Drawable?) {}

    /** The target was cleared; the placeholder, if any. */
    fun onLoadCleared(placeholder: Drawable?) {}
}
