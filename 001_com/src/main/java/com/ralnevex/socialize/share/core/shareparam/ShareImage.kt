package com.ralnevex.socialize.share.core.shareparam

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import androidx.annotation.DrawableRes
import java.io.ByteArrayOutputStream

/**
 * The image of a share: a bitmap, a drawable resource or a network url. With a url, resId is the
 * local image to use while the url can't be had.
 */
class ShareImage : Parcelable {

    var bitmap: Bitmap? = null
        private set

    @DrawableRes
    var resId: Int = 0
        private set

    var netImageUrl: String? = null
        private set

    constructor(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    constructor(@DrawableRes resId: Int) {
        this.resId = resId
    }

    constructor(netImageUrl: String?, @DrawableRes resId: Int = 0) {
        this.netImageUrl = netImageUrl
        this.resId = resId
    }

    private constructor(parcel: Parcel) {
        bitmap = parcel.readParcelable(Bitmap::class.java.classLoader)
        resId = parcel.readInt()
        netImageUrl = parcel.readString()
    }

    /**
     * The bitmap as base64 PNG; empty when the image is not a bitmap.
     */
    val base64: String
        get() {
            val bmp = bitmap ?: return ""
            val out = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(bitmap, flags)
        dest.writeInt(resId)
        dest.writeString(netImageUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareImage> = object : Parcelable.Creator<ShareImage> {
            override fun createFromParcel(source: Parcel): ShareImage = ShareImage(source)
            override fun newArray(size: Int): Array<ShareImage?> = arrayOfNulls(size)
        }
    }
}
