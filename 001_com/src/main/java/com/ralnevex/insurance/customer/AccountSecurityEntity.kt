/*
 * Gson-mapped account security data, a list of third-party entries and a real-name auth record,
 * compared by value over both fields; private setters leave filling to Gson's field reflection.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class AccountSecurityEntity {
    @SerializedName("thirdInfoList")
    var thirdInfoList: List<ThirdInfo>? = null
        private set

    @SerializedName("realAuth")
    var realAuth: RealAuth? = null
        private set

    override fun equals(o: Any?): Boolean {

        if (this === o)
            return true
        if (o !is AccountSecurityEntity)
            return false
        if (if (thirdInfoList != null) thirdInfoList != o.thirdInfoList else o.thirdInfoList != null)
            return false
        if (if (realAuth != null) realAuth != o.realAuth else o.realAuth != null)
            return false

        return true
    }

    /**
     * Null fields count as 0 and an empty list hashes to 1, so an empty list with a null realAuth
     * gives 31 * 1 + 0 = 31.
     */
    override fun hashCode(): Int {
        var result = if (thirdInfoList != null) thirdInfoList!!.hashCode() else 0
        result = 31 * result + if (realAuth != null) realAuth!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "AccountSecurityEntity(thirdInfoList=$thirdInfoList, realAuth=$realAuth)"
    }
}
