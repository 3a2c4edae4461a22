/*
 * Wraps the id that Gson reads from a save response. Two instances are equal when their ids match,
 * including when both are null, and a null id hashes to 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class UgcSaveResultEntity(
        @SerializedName("id") val id: Long? = null
) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is UgcSaveResultEntity) {
            this.id == other.id
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return this.id?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UGCSaveResultEntity(id=" + this.id + ")"
    }
}
