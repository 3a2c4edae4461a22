package com.ralnevex.insurance.customer

/*签约单实体类*/
data class SignTheBillEntity(
    @JsonField("name") var name: String? = null,
    @JsonField("modifyFlag") var modifyFlag: Boolean? = null,
    @JsonField("dataId") var dataId: Long? = null,
    @JsonField("height") var height: String? = null,
    @JsonField("sex") var sex: String? = null,
    @JsonField("birthDay") var birthDay: Long? = null,
    @JsonField("weight") var weight: String? = null,
    @JsonField("type") var type: Int? = null,
    @JsonField("editStatus") var editStatus: Int? = null,
    @JsonField("amount") var amount: String? = null,
    @JsonField("insuranceList") var insuranceList: List<InsuranceData>? = null,
    @JsonField("remark") var remark: String? = null
) {
    /**
     * Every field is nullable with a null default, so a missing JSON key leaves its field null.
     */
    companion object
}
