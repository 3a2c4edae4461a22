/*
 * Gson-mapped sign-in result with value-based equality. equals compares status and then tipData
 * through tipData's own equals, and hashCode mixes the same two fields, so equal objects hash
 * alike.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class StarConferenceSignInResponseEntity(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("tipData") val tipData: StarConferenceSignInTipEntity? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StarConferenceSignInResponseEntity) return false

        if (status != other.status) {
            return false
        }

        if (tipData != other.tipData) {
            return false
        }

        return true
    }

    /**
     * Starts from 0, so status 2 with a null tipData gives 31*2 = 62.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + status
        result = 31 * result + (tipData?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "StarConferenceSignInResponseEntity(status=$status, tipData=$tipData)"
    }
}
