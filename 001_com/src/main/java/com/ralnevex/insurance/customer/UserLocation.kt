package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserLocation(
    @JsonField("code")
    var code: String? = null,
    @JsonField("name")
    var name: String? = null
) : Parcelable
