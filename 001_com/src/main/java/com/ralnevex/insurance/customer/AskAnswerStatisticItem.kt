/*
 * Holds one question-and-answer statistic read from JSON: a name plus a user value and a
 * configured value. Each is nullable, and its private setter keeps outside code from changing it.
 * Equality and hashing cover all three fields.
 */
package com.ralnevex.insurance.customer

/**
 * 问答统计项
 */
class AskAnswerStatisticItem {
    @SerializedName("userValue")
    var userValue: String? = null
        private set

    @SerializedName("configValue")
    var configValue: String? = null
        private set

    /**
     * The JSON key "name" fills itemName.
     */
    @SerializedName("name")
    var itemName: String? = null
        private set

    /**
     * Two items are equal only when name, user value and config value all match, with null
     * matching null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AskAnswerStatisticItem) return false

        if (itemName != other.itemName) return false
        if (userValue != other.userValue) return false
        if (configValue != other.configValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemName?.hashCode() ?: 0
        result = 31 * result + (userValue?.hashCode() ?: 0)
        result = 31 * result + (configValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GsAskAnswerStatisticItemEntity(name=$itemName, userValue=$userValue, configValue=$configValue)"
    }


}
