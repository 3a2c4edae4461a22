package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/** An activity a UGC card can be linked to (UgcLinkResultEntity.actInfos); saveUgc sends its actId. */
data class ActInfo(
    @SerializedName("actId") val actId: Long? = null,
    @SerializedName("actName") val actName: String? = null
)
