/*
 * Holds Gson-parsed data: a single oneLevel count entity and a twoLevelList of such entities. The
 * setters are private, so other code can only read them, while Gson fills the fields by
 * reflection. Equality compares both fields by value, and two nulls count as equal.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CloudActivateTopLevelCount {
    @SerializedName("twoLevelList")
    var twoLevelList: List<CloudActivateLevelCountEntity>? = null
        private set
    @SerializedName("oneLevel")
    var oneLevel: CloudActivateLevelCountEntity? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudActivateTopLevelCount) return false
        if (oneLevel != other.oneLevel) return false
        if (twoLevelList != other.twoLevelList) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0. Multiplying by 31 mixes oneLevel in before twoLevelList, so
        // objects that equals finds equal also get equal hashes.
        var result = oneLevel?.hashCode() ?: 0
        result = 31 * result + (twoLevelList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CloudActivateTopLevelCountEntity(oneLevel=$oneLevel, twoLevelList=$twoLevelList)"
    }
}
