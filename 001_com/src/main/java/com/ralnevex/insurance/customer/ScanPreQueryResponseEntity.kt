/*
 * Gson-mapped, Parcelable scan pre-query result; toUid defaults to 0 and elementEntity to null
 * when absent.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScanPreQueryResponseEntity(
    @SerializedName("toUid")
    val toUid: Long = 0,

    @SerializedName("elementEntity")
    val elementEntity: ScanPanelElementEntity? = null,

) : Parcelable
