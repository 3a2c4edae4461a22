/*
 * Wraps a customer information query result: a nullable list of CustomerReminder entries read from
 * the "custsInfoResponse" key.
 */
package com.ralnevex.insurance.customer

/**
 * 客户信息查询结果
 */
 data class CustomerInfoResultEntity(
        @SerializedName("custsInfoResponse")
        val custsInfoResponse: ArrayList<CustomerReminder>?
) {
    override fun toString(): String = "LocalCustomerInfoResponseResultEntity(custsInfoResponse=$custsInfoResponse)"
}
