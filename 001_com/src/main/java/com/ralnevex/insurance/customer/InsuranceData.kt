/*
 * Gson model for one insurance entry with id, name and checkFlag, each nullable. Equality compares
 * all three fields, and the hash code chains them with multiply-by-31, a null field counting as 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class InsuranceData {

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("checkFlag")
    var checkFlag: Boolean? = null



    override fun hashCode(): Int {
        // For example id 1 with name and flag null gives 1*31=31, then (31+0)*31=961, then
        // 961+0=961.
        val i = (id?.hashCode() ?: 0) * 31
        return ((i + (name?.hashCode() ?: 0)) * 31) + (checkFlag?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InsuranceData) {
            return false
        } else if (id != other.id) {
            return false
        } else if (name != other.name) {
            return false
        } else if (checkFlag != other.checkFlag) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "InsuranceData(id=" + id + ", name=" + name + ", checkFlag=" + checkFlag + ")"
    }

}
