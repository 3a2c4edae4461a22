/*
 * Carries a Gson-deserialized status and reports whether it is active; equality and hash depend on
 * status alone.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CustomerManageUpdateEntity {

    @SerializedName("status")
    private var status : Int? = null


    /**
     * Only a status of exactly 1 counts as active; null or any other value yields false.
     */
    fun isActive() : Boolean {
        return status == 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerManageUpdateEntity) return false

        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        return status?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CustomerManageUpdateEntity(status=$status)"
    }

}
