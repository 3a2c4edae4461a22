/*
 * Holds a Gson-filled activation query result, a status code, a company flag and a list of field
 * ids, with value equality over those three. statusOverride is a mutable field that sits outside
 * equals, hashCode and toString.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ActivationQueryEntity {

    /**
     * Not compared, hashed or printed, so setting it never changes equality or the hash.
     */
    var statusOverride: Int? = null

    @SerializedName("companyStatus")
    val companyStatus: Boolean = false

    @SerializedName("fieldList")
    val fieldList: ArrayList<Int>? = null

    @SerializedName("status")
    val status: Int? = null

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is ActivationQueryEntity) {
            if (this.status != other.status) {
                false
            } else if (this.companyStatus != other.companyStatus) {
                false
            } else {
                this.fieldList == other.fieldList
            }
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, with each null counted as 0, so equal
        // objects hash alike.
        return ((this.status?.hashCode() ?: 0) * 31 + this.companyStatus.hashCode()) * 31 + (this.fieldList?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ActivationQueryEntity(status=" + this.status + ", companyStatus=" + this.companyStatus + ", fieldList=" + this.fieldList + ")"
    }

    companion object
}
