/*
 * Gson-mapped page of a customer list: paging state, counts, feature configs and customer entries.
 * Both lists may be null, and keys missing from the JSON keep these defaults.
 */
package com.ralnevex.insurance.customer

import com.customer.MeetCustomerEntity
import com.google.gson.annotations.SerializedName

data class CustomerListResultEntity(
    @SerializedName("hasNextPage")
    var hasNextPage: Boolean = false,
    @SerializedName("currentPage")
    var currentPage: Int = 1,
    @SerializedName("totalCount")
    var totalCount: Int = 0,
    @SerializedName("custCount")
    var custCount: Int = 0,
    @SerializedName("featureConfigEntityList")
    var featureConfigEntityList: ArrayList<FeatureConfigEntity>? = null,
    @SerializedName("customerList")
    var customerList: ArrayList<MeetCustomerEntity>? = null
)
