/*
 * Holds an operation string and its creation time read from JSON keys, with read-only getters.
 * Equality and hashing use both fields, so two records match only when both values match, nulls
 * included.
 */
package com.ralnevex.insurance.customer

class OperationData {
    @SerializedName("operation")
    private var operation: String? = null

    @SerializedName("createTime")
    private var createTime: Long? = null

    fun getOperation(): String? {
        return operation
    }

    fun getCreateTime(): Long? {
        return createTime
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperationData) return false

        if (createTime != other.createTime) return false
        return operation == other.operation
    }

    override fun hashCode(): Int {
        // Fields are taken in the same order equals checks them, and a null field counts as 0.
        var result = createTime?.hashCode() ?: 0
        result = 31 * result + (operation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OperationData(createTime=$createTime, operation=$operation)"
    }
}
