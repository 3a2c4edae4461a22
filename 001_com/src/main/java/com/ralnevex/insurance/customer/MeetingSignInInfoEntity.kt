/*
 * Gson-mapped record of one meeting sign-in: sign id, head, name, phone, customer and user ids,
 * sign time, and supply description, type and URL. Every field is nullable and defaults to null,
 * so missing JSON keys simply stay null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class MeetingSignInInfoEntity(
        @SerializedName("signId")
        val signId: Long? = null,
        @SerializedName("head")
        val head: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("phone")
        val phone: String? = null,
        @SerializedName("signTime")
        val signTime: Long? = null,
        @SerializedName("supplyDesc")
        val supplyDesc: String? = null,
        @SerializedName("supplyType")
        val supplyType: String? = null,
        @SerializedName("supplyUrl")
        val supplyUrl: String? = null,
        @SerializedName("custId")
        val custId: Long? = null,
        @SerializedName("uid")
        val uid: Long? = null
)
