/*
 * Gson-mapped share request: a Base64 image, a channel number and two callback names; decodeImage
 * drops any header up to the first comma and decodes the remaining text into a Bitmap.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.google.gson.annotations.SerializedName

/**
 * 社交分享输入图片数据
 */
data class SocialShareImageParam(

    //image	图片信息	string
    @SerializedName("image") var image: String,

    //channel	分享渠道
    @SerializedName("channel") var channel: Int,

    //returnCallbackName	返回回调函数名	string
    @SerializedName("returnCallbackName") var returnCallbackName: String,

    //channelCallbackName	渠道回调函数名	string
    @SerializedName("channelCallbackName") var channelCallbackName: String
) {
    @SuppressLint("NewApi")
    fun decodeImage(): Bitmap {

        val pureBase64Encoded = if (image.contains(",")) {

            // With "h,abc,def" this yields "abc", so text after a second comma is dropped.
            image.split(",")[1]
        } else {

            image
        }

        val bt = Base64.decode(pureBase64Encoded, Base64.NO_WRAP)

        return BitmapFactory.decodeByteArray(bt, 0, bt.size)
    }
}
