/*
 * Read-only money record with an id, an amount, a time and a description, mapped to JSON names by
 * @SerializedName. Its equals, hashCode and toString all use exactly these four fields.
 */
package com.ralnevex.insurance.customer

class WeChatMoneyHistory {
    @SerializedName("recordId")
    var recordId = 0
        private set

    @SerializedName("money")
    var money = 0
        private set

    @SerializedName("opTime")
    var opTime: Long = 0
        private set

    @SerializedName("desc")
    var desc: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeChatMoneyHistory) return false

        if (desc != other.desc) return false
        if (money != other.money) return false
        if (opTime != other.opTime) return false
        if (recordId != other.recordId) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode treats a null desc as 0, in line with equals accepting null.
        var result = desc?.hashCode() ?: 0
        // For desc null, money 5, opTime 0 and recordId 2, the total goes from 0 to 5, then
        // 31*5+0=155, then 31*155+2=4807.
        result = 31 * result + money
        result = 31 * result + opTime.hashCode()
        result = 31 * result + recordId
        return result
    }

    override fun toString(): String {
        return "WeChatMoneyHistory(desc=$desc, money=$money, opTime=$opTime, recordId=$recordId)"
    }

}
