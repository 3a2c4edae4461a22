/*
 * Nullable name and code pair that can be parcelled and read from JSON keys.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangeAgentLocationEntity(
    @field:SerializedName("name")
    val name: String?,
    @field:SerializedName("code")
    val code: String?
):Parcelable
