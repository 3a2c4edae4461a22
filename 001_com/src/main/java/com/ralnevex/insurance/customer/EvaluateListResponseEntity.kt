/*
 * Holds a deserialized evaluation-list response whose equals and hashCode use the same five
 * fields, so equal instances always hash alike.
 */
package com.ralnevex.insurance.customer

/**
 * Fields are mapped by their SerializedName keys. Only evaluateInfoList can be set from outside this
 * class.
 */
class EvaluateListResponseEntity {
    @SerializedName("baseConfigUrl")
    var baseConfigUrl: String? = null
        private set

    @SerializedName("resultPrefixUrl")
    var resultPrefixUrl: String? = null
        private set

    @SerializedName("userInfo")
    var userInfo: EvaluateUserInfoEntity? = null
        private set

    /**
     * This is the only property with a public setter, so callers can replace the list after
     * parsing.
     */
    @SerializedName("evaluateInfoList")
    var evaluateInfoList: List<EvaluateInfoEntity>? = null

    @SerializedName("checkGuide")
    var checkGuide: Boolean = false
        private set

    override fun toString(): String {
        return "EvaluateListResponseEntity(baseConfigUrl=$baseConfigUrl, resultPrefixUrl=$resultPrefixUrl, userInfo=$userInfo, evaluateInfoList=$evaluateInfoList, checkGuide=$checkGuide)"
    }

    /**
     * Compares field by field in declaration order; the list compares element by element, and
     * userInfo uses its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EvaluateListResponseEntity) return false

        if (baseConfigUrl != other.baseConfigUrl) return false
        if (resultPrefixUrl != other.resultPrefixUrl) return false
        if (userInfo != other.userInfo) return false
        if (evaluateInfoList != other.evaluateInfoList) return false
        if (checkGuide != other.checkGuide) return false

        return true
    }

    /**
     * Combines the fields with the usual multiply-by-31 scheme, and null fields count as 0. With
     * every field null and checkGuide false, the result is 31*0 + false.hashCode(), which is 1237.
     */
    override fun hashCode(): Int {
        var result = baseConfigUrl?.hashCode() ?: 0
        result = 31 * result + (resultPrefixUrl?.hashCode() ?: 0)
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + (evaluateInfoList?.hashCode() ?: 0)
        result = 31 * result + checkGuide.hashCode()
        return result
    }
}
