/*
 * Holds two optional intervals that Gson reads from answerInterval and cancelInterval, with value
 * equality over both.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class InsuranceAskFeedbackConfigEntity {
    @SerializedName("answerInterval")
    var answerInterval: Int? = null

    @SerializedName("cancelInterval")
    var cancelInterval: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as InsuranceAskFeedbackConfigEntity

        if (answerInterval != other.answerInterval) return false
        if (cancelInterval != other.cancelInterval) return false

        return true
    }

    override fun hashCode(): Int {
        // A null interval hashes as 0, so (null, 5) and (0, 5) both hash to 5 even though equals
        // tells them apart.
        var result = answerInterval ?: 0
        result = 31 * result + (cancelInterval ?: 0)
        return result
    }

    override fun toString(): String {
        return "InsuranceAskFeedbackConfigEntity(answerInterval=$answerInterval, cancelInterval=$cancelInterval)"
    }
}
