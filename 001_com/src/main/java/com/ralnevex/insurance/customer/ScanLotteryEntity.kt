/*
 * Holds a scan-lottery result read from JSON by Gson, with value equality, a hash and a readable
 * string over its five fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ScanLotteryEntity {
    @SerializedName("type")
    var type: Int = 0
        /**
         * The setters are private, so values come from Gson's reflective field writes or from code
         * inside the class.
         */
        private set

    @SerializedName("award")
    var award: ScanAwardEntity? = null
        private set

    @SerializedName("panel")
    var panel: PanelEntity? = null
        private set

    @SerializedName("suitPanel")
    var suitPanel: SuitPanel? = null
        private set

    @SerializedName("forwardUrl")
    var forwardUrl: String? = null
        private set

    /**
     * Two instances are equal only when the type and all four nullable fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanLotteryEntity) return false

        if (type != other.type) return false
        if (award != other.award) return false
        if (panel != other.panel) return false
        if (suitPanel != other.suitPanel) return false
        if (forwardUrl != other.forwardUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the order equals checks them, multiplying by 31 at each step and
        // counting null as 0.
        var result = type
        result = 31 * result + (award?.hashCode() ?: 0)
        result = 31 * result + (panel?.hashCode() ?: 0)
        result = 31 * result + (suitPanel?.hashCode() ?: 0)
        result = 31 *result+(forwardUrl?.hashCode()?:0)
        return result
    }

    override fun toString(): String {
        return "ScanLotteryEntity(type=$type, award=$award, panel=$panel, suitPanel=$suitPanel, forwardUrl=$forwardUrl)"
    }

    companion object
}
