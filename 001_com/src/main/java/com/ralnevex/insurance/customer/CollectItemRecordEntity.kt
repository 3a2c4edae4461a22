/*
 * Gson-mapped record with a numeric collect time and nullable text fields for name, phone, mail
 * address, collect aims, device model and system version.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CollectItemRecordEntity(
        @SerializedName("collectTime") val collectTime: Long,
        @SerializedName("name") val name: String?,
        @SerializedName("phone") val phone: String?,
        @SerializedName("collectAims") val collectAims: String?,
        @SerializedName("deviceModel") val deviceModel: String?,
        @SerializedName("sysVersion") val sysVersion: String?,
        @SerializedName("mailAddress") val mailAddress: String?
)
