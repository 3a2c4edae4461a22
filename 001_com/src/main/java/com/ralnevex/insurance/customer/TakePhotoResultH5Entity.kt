/*
 * Gson-mapped result with three nullable strings, dataId, content and downloadUrl, each bound by
 * @SerializedName to a JSON key of the same name; toString lists all three.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class TakePhotoResultH5Entity(
        @SerializedName("dataId")
        val dataId: String?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("downloadUrl")
        val downloadUrl: String?) {

override fun toString(): String {
        return "TakePhotoResultH5Entity(dataId=$dataId, content=$content, downloadUrl=$downloadUrl)"
        }
        }
