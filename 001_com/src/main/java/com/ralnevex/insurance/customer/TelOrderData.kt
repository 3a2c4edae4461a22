/*
 * Gson-mapped telephone-sales order whose phone fields are merged into PhoneItem lists.
 * remarkPhoneItems prefers the JSON string array in remarkPhoneList and falls back to remarkPhone
 * when that is null, empty or an empty array. phoneItems puts the main phone first and appends
 * those remark entries. Both lists are rebuilt, and the JSON reparsed, on every read.
 */
package com.ralnevex.insurance.customer

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * 电销过单
 */
data class TelOrderData(@SerializedName("customerId") val customerId: Long? = null,
                        @SerializedName("activityId") val activityId: Int? = null,
                        @SerializedName("phoneRecordFill") val phoneRecordFill: Int? = null,
                        @SerializedName("phone") val phone: String? = null,
                        @SerializedName("remarkPhone") val remarkPhone: String? = null,
                        @SerializedName("remarkPhoneList") val remarkPhoneList: String? = null) {
    val phoneItems: ArrayList<PhoneItem>
        get() {
            val result = ArrayList<PhoneItem>()
            // A null or empty main phone is left out, so phoneItems may hold only remark entries
            // or nothing at all.
            if (null != phone && phone.isNotEmpty()) {
                // 有效手机号。
                result.add(PhoneItem(phone))
            }
            when (remarkPhoneItems.isEmpty()) {
                true -> {
                    // 空列表。
                }
                else -> result.addAll(remarkPhoneItems)
            }
            return result
        }

    val remarkPhoneItems: ArrayList<PhoneItem>
        get() {
            val result = ArrayList<PhoneItem>()
            if (remarkPhoneList.isNullOrEmpty()) {
                // 空,则选择置值的remarkPhone。
                if (null != remarkPhone && remarkPhone.isNotEmpty()) {
                    result.add(PhoneItem(remarkPhone, 1))
                }
            } else {
                // 非空。
                val remarkPhoneItem: ArrayList<String> = Gson().fromJson(remarkPhoneList, object : TypeToken<ArrayList<String>>() {}.type)
                if (remarkPhoneItem.isEmpty()) {
                    // 空列表
                    if (null != remarkPhone && remarkPhone.isNotEmpty()) {
                        result.add(PhoneItem(remarkPhone, 1))
                    }
                } else {
                    for (ele in remarkPhoneItem) {
                        result.add(PhoneItem(ele, 1))
                    }
                }
            }
            return result
        }
}
