package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes data of type [T] into a [Bitmap] with the given options; null when it can't be decoded.
 */
abstract class ImageDecoder2<T> {
    protected abstract fun decode(data: T, ops: BitmapFactory.Options): Bitmap?
}
