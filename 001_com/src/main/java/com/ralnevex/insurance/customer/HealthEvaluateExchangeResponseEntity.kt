/*
 * Wraps a single status code from a Gson response. The status defaults to 0 and is the only value
 * used for equality, hashing and text.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class HealthEvaluateExchangeResponseEntity (
        @SerializedName("status")
        val status: Int = 0) {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is HealthEvaluateExchangeResponseEntity) return false


                if (status != other.status) return false


                return true
        }

        override fun hashCode(): Int {
                // The status itself is the hash, so status 2 hashes to 2.
                return status

        }

        override fun toString(): String {
                return "HealthEvaluateExchangeResponseEntity(status=$status)"
        }

}
