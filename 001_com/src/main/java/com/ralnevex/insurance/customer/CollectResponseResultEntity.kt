/*
 * Wraps a Gson-filled response whose one field, infoList, can't be set from outside; equality
 * compares the lists element by element in order, and a null list hashes to 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CollectResponseResultEntity {
    @SerializedName("infoList")
    var infoList: ArrayList<CollectItemInfoEntity>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectResponseResultEntity) return false
        if (infoList != other.infoList) return false
        return true
    }

    override fun hashCode(): Int {
        return infoList?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CollectResponseResultEntity(infoList=$infoList)"
    }
}
