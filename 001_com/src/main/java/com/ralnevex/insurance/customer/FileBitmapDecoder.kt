/*
 * Treats the string as a file path and decodes it with BitmapFactory.decodeFile and the given
 * options, which returns null if the file cannot be decoded.
 */
package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * 使用[BitmapFactory]将一个[String]类型的数据解码成[Bitmap].
 */
object FileBitmapDecoder : ImageDecoder2<String>() {
  public override
  fun decode(data: String, ops: BitmapFactory.Options): Bitmap?
      = BitmapFactory.decodeFile(data, ops)
}
