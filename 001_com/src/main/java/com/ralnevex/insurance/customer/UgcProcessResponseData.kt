/*
 * Gson-filled response holding a polling interval and a list of process results. Two responses are
 * compared, hashed and printed by those two fields only.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class UgcProcessResponseData {
    @SerializedName("timeInterval")
    val timeInterval: Int? = null

    @SerializedName("processResult")
    val processResult: List<UgcProcessData>? = null

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is UgcProcessResponseData) {
            if (this.processResult != other.processResult) {
                false
            } else {
                this.timeInterval == other.timeInterval
            }
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so a null processResult with timeInterval 5 gives 0*31+5 = 5.
        return (this.processResult?.hashCode() ?: 0) * 31 + (this.timeInterval?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "UgcProcessResponseData(processResult=" + this.processResult + ", timeInterval=" + this.timeInterval + ")"
    }
}
