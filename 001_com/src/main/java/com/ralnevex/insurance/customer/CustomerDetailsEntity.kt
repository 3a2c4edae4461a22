package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * activeFlag is the only non-nullable property; every other field may be null and must be checked
 * before use.
 */
data class CustomerDetailsEntity(
    @ua27aua132ua66aua0b2("customerInfoResponse") val customerInfoResponse: CustomerEntity3?,
    @ua27aua132ua66aua0b2("manageRecordResponse") val manageRecordResponse: ArrayList<CustomerManageItemEntity>?,
    @ua27aua132ua66aua0b2("atlasResponse") val atlasResponse: ArrayList<Any>?,
    @ua27aua132ua66aua0b2("clueTab") val clueTab: Int?,
    @ua27aua132ua66aua0b2("activeFlag") val activeFlag: Boolean,
    @ua27aua132ua66aua0b2("visitStatistics") val visitStatistics: VisitStatistics?,
) {
    companion object
}
