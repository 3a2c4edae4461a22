/*
 * Holds two optional strings, jobNumberStatus and recommendName, which Gson fills from JSON by the
 * annotated names and which default to null. equals, hashCode and toString are written by hand and
 * compare, hash and print both fields one after the other.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class UserInterviewAgentInfo(
    @SerializedName("jobNumberStatus") val jobNumberStatus: String? = null,
    @SerializedName("recommendName") val recommendName: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInterviewAgentInfo) return false

        if (jobNumberStatus != other.jobNumberStatus) return false
        if (recommendName != other.recommendName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, and the second field is folded in with the multiplier 31.
        var result = jobNumberStatus?.hashCode() ?: 0
        result = 31 * result + (recommendName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserInterviewAgentInfo(jobNumberStatus=$jobNumberStatus, recommendName=$recommendName)"
    }
}
