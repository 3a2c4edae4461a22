package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The white-list answer for an activation (BindPhonePresenter, ActivationCodeInputDialog): which
 * activation applies (status, or statusOverride 2 for a cloud activation), the fields the submit
 * form asks for, and whether the agent's company is enrolled.
 */
class QueryEntity {
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("statusOverride")
    val statusOverride: Int? = null

    @SerializedName("fieldList")
    val fieldList: ArrayList<Int>? = null

    @SerializedName("companyStatus")
    val isCompanyStatus: Boolean = false
}
