/*
 * Gson-mapped page of customer change records: the data list, whether more pages follow, and the
 * total record count.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class TotalCustomerUpdateResultEntity(
        @SerializedName("hasNextPage")
        var hasNextPage: Boolean,
        @SerializedName("dataList")
        var dataList: ArrayList<CustomerChangeData>?,
        @SerializedName("totalRecords")
        var totalRecords: Long?
)
