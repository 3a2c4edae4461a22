/*
 * Holds optional touch and panel data plus a showAddDetail flag, filled by Gson by field name, and
 * compares instances by value.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class TouchOrdersEntity{
    @SerializedName("touchData")
    var touchData :TouchOrderStateEntity ? =null
    @SerializedName("panelData")
    var panelData : TouchAgentWarning ? =null
    @SerializedName("showAddDetail")
    var showAddDetail :Boolean =false

    override fun toString(): String {
        return "TouchOrdersEntity(touchData=$touchData, warningEntity=$panelData, showAddDetail=$showAddDetail)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TouchOrdersEntity) return false

        if (touchData != other.touchData) return false
        if (panelData != other.panelData) return false
        if (showAddDetail != other.showAddDetail) return false

        return true
    }

    /**
     * Combines the two nullable references, 0 for null, and the Boolean with multiplier 31. An
     * entity with both data fields null and showAddDetail false hashes to 1237, the hash of false.
     */
    override fun hashCode(): Int {
        var result = touchData?.hashCode() ?: 0
        result = 31 * result + (panelData?.hashCode() ?: 0)
        result = 31 * result + showAddDetail.hashCode()
        return result
    }


}
