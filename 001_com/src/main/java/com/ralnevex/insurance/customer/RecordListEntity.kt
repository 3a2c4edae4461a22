/*
 * A Gson-mapped page of operation records with a time value and a next-page flag. The setters are
 * private, so values come only from deserialization.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class RecordListEntity {

    @SerializedName(value = "operateRecordList")
    var operateRecordList: ArrayList<RecordEntity>? = null
        private set

    @SerializedName(value = "time")
    private var time: Long? = null

    @SerializedName(value = "hasNextPage")
    var hasNextPage: Boolean? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordListEntity) return false

        // ArrayList equality compares the lists element by element.
        if (operateRecordList != other.operateRecordList) return false
        if (time != other.time) return false
        if (hasNextPage != other.hasNextPage) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the field hashes with a factor of 31, and a null field counts as 0. All fields
        // null gives 0, and equal objects hash the same because the same three fields are used in
        // equals.
        var result = operateRecordList?.hashCode() ?: 0
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (hasNextPage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecordListEntity(operateRecordList=$operateRecordList, time=$time, hasNextPage=$hasNextPage)"
    }
}
