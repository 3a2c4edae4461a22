/*
 * Gson fills count and dataList from the matching JSON keys; getCount returns the dataList list,
 * which may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ContactUploadResultEntity(@SerializedName("count") private var count: Int? = null, @SerializedName("dataList") private var dataList: ArrayList<CustomerInfo>? = null) {


    fun getCount(): ArrayList<CustomerInfo>? {
        return dataList
    }
}
