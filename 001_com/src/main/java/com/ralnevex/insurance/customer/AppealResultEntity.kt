/*
 * Holds one appeal result that Gson fills from the JSON keys id, createTime and status; the fields
 * are private and are read through getters.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AppealResultEntity(
        @SerializedName(value = "id") private val id: Long?,
        @SerializedName(value = "createTime") private val createTime: Long?,
        @SerializedName(value = "status") private val status: Int?
){
    fun getCreateTime(): Long? {
        return createTime
    }

    fun isStatusTwo(): Boolean {
        // A null status counts as false, so only a present value of 2 returns true.
        return if (status != null) {
            status == 2
        } else {
            false
        }
    }

    fun getId(): Long? {
        return id
    }
}
