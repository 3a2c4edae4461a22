package com.ralnevex.insurance.customer

/** Reply of queryNewActivities: whether there are new activities. */
data class ActivityResultFlagEntity(
    @SerializedName("flag") var flag: Boolean = false
)
