/*
 * Holds an agent info response whose properties start as null, with each SerializedName annotation
 * naming its JSON key. Only agentInfo, haveAgent and servicerInfo can be reassigned in code.
 */
package com.ralnevex.insurance.customer

class MyAgentInfoResponseEntity {
    /**
     * 激活码
     */
    @SerializedName("activateCode")
    val activateCode: String? = null

    /**
     * saleCode, recommendPhone, showFlag and timestamp are private, so in this class only equals,
     * hashCode and toString read them.
     */
    @SerializedName("saleCode")
    private val saleCode: String? = null

    /**
     * 推荐人手机号
     */
    @SerializedName("recommendPhone")
    private val recommendPhone: String? = null

    @SerializedName("agentChange")
    val agentChange: Boolean? = null

    @SerializedName("showFlag")
    private val showFlag: Boolean? = null

    @SerializedName("agentRecordStatus")
    val agentRecordStatus: Int? = null

    /**
     * 　代理人信息
     */
    @SerializedName("agentInfo")
    var agentInfo: BusinessAgentInfo? = null

    @SerializedName("haveAgent")
    var haveAgent: Boolean? = null

    /** 服务人员信息 (as MyAgentInfoResponseEntity.2 holds it). */
    @SerializedName("servicerInfo")
    var servicerInfo: ServicerInfo? = null

    @SerializedName("timestamp ")
    private val timestamp: Long? = null

    /**
     * Compares nine of the ten properties, leaving out servicerInfo, so two responses that differ
     * only in it are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyAgentInfoResponseEntity) return false

        if (activateCode != other.activateCode) return false
        if (saleCode != other.saleCode) return false
        if (recommendPhone != other.recommendPhone) return false
        if (agentChange != other.agentChange) return false
        if (showFlag != other.showFlag) return false
        if (agentRecordStatus != other.agentRecordStatus) return false
        if (agentInfo != other.agentInfo) return false
        if (haveAgent != other.haveAgent) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        // Calling hashCode on a nullable value gives 0 for null, so a response with every property
        // null hashes to 0. The same nine properties that equals compares are combined here with
        // the factor 31.
        var result = activateCode.hashCode()
        result = 31 * result + saleCode.hashCode()
        result = 31 * result + recommendPhone.hashCode()
        result = 31 * result + agentChange.hashCode()
        result = 31 * result + showFlag.hashCode()
        result = 31 * result + agentRecordStatus.hashCode()
        result = 31 * result + agentInfo.hashCode()
        result = 31 * result + haveAgent.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "MyAgentInfoResponseEntity(activateCode=$activateCode, saleCode=$saleCode, recommendPhone=$recommendPhone, agentChange=$agentChange, showFlag=$showFlag, agentRecordStatus=$agentRecordStatus, agentInfo=$agentInfo, haveAgent=$haveAgent, timestamp=$timestamp)"
    }


}
