/*
 * Holds one insurance type from JSON: an id, a name and a check flag, all nullable. The id is
 * private and has no getter, so outside code sees it only through equality, hashCode and toString.
 */
package com.ralnevex.insurance.customer

/**
 * 险种
 */

class InsuranceListItem {
    @SerializedName("id")
    private var itemId: Int? = null

    @SerializedName("name")
    var itemName: String? = null
        private set

    @SerializedName("checkFlag")
    var checkFlag: Boolean? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceListItem) return false

        // Two items that differ only in checkFlag are unequal, so toggling the flag changes
        // equality and hash.
        if (checkFlag != other.checkFlag) return false
        if (itemId != other.itemId) return false
        if (itemName != other.itemName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = checkFlag?.hashCode() ?: 0
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (itemName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InsuranceList(checkFlag=$checkFlag, id=$itemId, name=$itemName)"
    }


}
