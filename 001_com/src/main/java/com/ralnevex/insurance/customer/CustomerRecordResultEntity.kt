/*
 * Holds one customer record read from JSON by serialized field name, with value equality over all
 * five properties. Two records match only if every property matches, including the private
 * customerId.
 */
package com.ralnevex.insurance.customer

class CustomerRecordResultEntity(
        @SerializedName("customerId") private val customerId: Long? = null,
        @SerializedName("baseInfo") val baseInfo: CustomerBaseInfoEntity? = null,
        @SerializedName("categoryInfo") val categoryInfo: CategoryInfoEntity? = null,
        @SerializedName("relationInfoList") var relationInfoList: MutableList<RelationInfoEntity>? = null,
        @SerializedName("documentPremiumInfoList") var documentPremiumInfoList: MutableList<DocumentPremiumInfoEntity>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerRecordResultEntity) return false

        if (customerId != other.customerId) return false
        if (baseInfo != other.baseInfo) return false
        if (categoryInfo != other.categoryInfo) return false
        // List equality compares elements in order, so the same relations in a different order
        // make two records unequal.
        if (relationInfoList != other.relationInfoList) return false
        if (documentPremiumInfoList != other.documentPremiumInfoList) return false

        return true
    }

    override fun hashCode(): Int {
        // A null property contributes 0. Multiplying by 31 at each step makes field order matter,
        // and this hash stays consistent with equals.
        var result = customerId?.hashCode() ?: 0
        result = 31 * result + (baseInfo?.hashCode() ?: 0)
        result = 31 * result + (categoryInfo?.hashCode() ?: 0)
        result = 31 * result + (relationInfoList?.hashCode() ?: 0)
        result = 31 * result + (documentPremiumInfoList?.hashCode() ?: 0)
        return result
    }

    /**
     * This prints customerId, even though that property has no public getter.
     */
    override fun toString(): String {
        return "CustomerRecordResultEntity(customerId=$customerId, baseInfo=$baseInfo, categoryInfo=$categoryInfo, relationInfoList=$relationInfoList, documentPremiumInfoList=$documentPremiumInfoList)"
    }

}
