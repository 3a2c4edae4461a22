/*
 * Carries a single nullable tab string, which Gson maps from the field tab.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class VisitRecordH5Entity(
    @SerializedName("tab")
    val tab: String?,
)
