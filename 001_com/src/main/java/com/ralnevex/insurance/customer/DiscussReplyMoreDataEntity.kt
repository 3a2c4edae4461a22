/*
 * Gson-mapped list entity with fixed item type 1003, holding its id and a nullable lastDiscussId.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class DiscussReplyMoreDataEntity constructor(@SerializedName("id") val id: Long, @SerializedName("lastDiscussId") var lastDiscussId: Long?) : BaseEntity(id) {
    override fun getItemType(): Int = 1003

}
