package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class DiscussReplyMoreDataEntity constructor(@SerializedName("id") val id: Long, @SerializedName("lastDiscussId") var lastDiscussId: Long?) : BaseEntity<Long>(id) {
    /**
     * Constant item type 1003; every instance reports the same type.
     */
    override val itemType: Int
        get() = 1003

}
