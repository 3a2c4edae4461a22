/*
 * Gson-mapped customer details result, holding customer info, management records, atlas items, a
 * clue tab, visit statistics and an active flag.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CustomerDetailsEntity(
    @SerializedName("customerInfoResponse") val customerInfoResponse: CustomerEntity3?,
    @SerializedName("manageRecordResponse") val manageRecordResponse: ArrayList<CustomerManageItemEntity>?,
    @SerializedName("atlasResponse") val atlasResponse: ArrayList<Any>?,
    @SerializedName("clueTab") val clueTab: Int?,
    @SerializedName("activeFlag") val activeFlag: Boolean,
    @SerializedName("visitStatistics") val visitStatistics: VisitStatistics?,
) {
    /**
     * The empty companion lets other code attach extension members to the type.
     */
    companion object
}
