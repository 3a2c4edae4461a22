package com.shared

import com.google.gson.annotations.SerializedName

/**
 * The service hotline shown by GuoshouCallDialogTask: its name, avatar, phone number and status
 * (1 means it can be called now; any other status shows the "call later" tip).
 */
data class GuoshouInfo(
    @SerializedName("name") var name: String? = null,
    @SerializedName("head") var head: String? = null,
    @SerializedName("number") var number: String? = null,
    @SerializedName("status") var status: Int = 0
)
