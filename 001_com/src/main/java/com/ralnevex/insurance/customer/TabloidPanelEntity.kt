package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so a response missing any key still parses and can be parcelled.
 */
@Parcelize
data class TabloidPanelEntity(
    @Json("title")
    val title: String?,
    @Json("desc")
    val desc: String?,
    @Json("labelInfos")
    val labelInfos: List<String>?,
    @Json("buttonName")
    val buttonName: String?,
    @Json("buttonUrl")
    val buttonUrl: String?
) : Parcelable
