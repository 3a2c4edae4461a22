package com.ralnevex.insurance.customer

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangeAgentLocationEntity(
    @field:Json("name")
    val name: String?,
    @field:Json("code")
    val code: String?
):Parcelable
