/*
 * Parcelable search result with recommended terms and query data, read from the JSON keys in the
 * annotations.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PracticeCardSearchEntity(
    @SerializedName("recommend")
    val recommend: List<String>? = null,
    @SerializedName("queryData")
    val queryData: List<QueryDataEntity>? = null
) : Parcelable
