/*
 * Parcelable article reference. When omitted, cusid defaults to null and url to an empty string.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class H5ArticleEntity(
        @SerializedName("cusid")
        var cusid: Long? = null,
        @SerializedName("url")
        var url: String = ""
) : Parcelable
