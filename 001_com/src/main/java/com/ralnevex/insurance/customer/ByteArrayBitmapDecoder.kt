/*
 * Decodes a whole byte array into a Bitmap via BitmapFactory with the given options, yielding null
 * when the bytes cannot be decoded.
 */
package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ByteArrayBitmapDecoder : ImageDecoder2<ByteArray>(){
    override fun decode(data: ByteArray, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeByteArray(data, 0, data.size, ops)
    }
}
