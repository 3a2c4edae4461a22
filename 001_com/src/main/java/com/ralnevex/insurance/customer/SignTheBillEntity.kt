/*
 * Holds one sign-up bill as a data class whose fields are mapped to JSON keys by Gson's
 * SerializedName; every field is nullable and defaults to null, so absent keys stay null and
 * callers must check before use.
 */
package com.ralnevex.insurance.customer

/*签约单实体类*/
data class SignTheBillEntity(
    @SerializedName("name") var name: String? = null,
    @SerializedName("modifyFlag") var modifyFlag: Boolean? = null,
    @SerializedName("dataId") var dataId: Long? = null,
    @SerializedName("height") var height: String? = null,
    @SerializedName("sex") var sex: String? = null,
    @SerializedName("birthDay") var birthDay: Long? = null,
    @SerializedName("weight") var weight: String? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("editStatus") var editStatus: Int? = null,
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("insuranceList") var insuranceList: List<InsuranceData>? = null,
    @SerializedName("remark") var remark: String? = null
) {
    companion object
}
