/*
 * Gson model holding a sign total and a list of ScanAgentInfo, filled only by deserialization
 * because the setters are private. equals and hashCode cover both fields. List equality compares
 * elements in order, so it depends on how ScanAgentInfo defines equals.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ScanAgentInfoList {

    @SerializedName("signTotal")
    var signTotal: Int? = null
        private set

    @SerializedName("scanAgentInfoList")
    var scanAgentInfoList: ArrayList<ScanAgentInfo>? = null
        private set

    override fun toString(): String = "ScanAgentInfoList(signTotal=$signTotal, scanAgentInfoList=$scanAgentInfoList)"

    override fun hashCode(): Int {
        var result = signTotal?.hashCode() ?: 0
        result = 31 * result + (scanAgentInfoList?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanAgentInfoList) return false

        if (signTotal != other.signTotal) return false
        if (scanAgentInfoList != other.scanAgentInfoList) return false

        return true
    }
}
