/*
 * Parcelable, Gson-mapped content for a panel with title text, label strings and one optional
 * button. Every field is nullable, so missing JSON keys stay null.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TabloidPanelEntity(
    @SerializedName("title")
    val title: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("labelInfos")
    val labelInfos: List<String>?,
    @SerializedName("buttonName")
    val buttonName: String?,
    @SerializedName("buttonUrl")
    val buttonUrl: String?
) : Parcelable
