/*
 * Holds Gson-parsed records grouped by a first-level type, each with a list of second-level
 * entries, and looks up counts or records by those types; equality and hashing depend only on the
 * record list.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CloudActivateCountEntity {

    @SerializedName("records")
    private var records: List<CloudActivateTopLevelCount>? = null

    /**
     * Returns 0 when the records, the matching top-level record, its second-level list or a
     * matching entry is missing, or when that entry's count is null; only the first match is used,
     * so findCount(3, 5) with two type-3 records searches the first one alone.
     */
    fun findCount(firstType: Int, sencendType: Int): Int {
        val record = records ?: return 0
        val topLevel = record.find {
            it.oneLevel?.type == firstType
        } ?: return 0

        val twoList = topLevel.twoLevelList ?: return 0

        return twoList
            .find {
                it.type == sencendType
            }
            ?.count
            ?: 0
    }

    /**
     * Returns null when records is null or no record's oneLevel type matches; oneLevel may itself
     * be null and then never matches.
     */
    fun findRecord(firstType: Int): CloudActivateTopLevelCount? {

        return records?.find {
            it.oneLevel?.type == firstType

        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudActivateCountEntity) return false

        if (records != other.records) return false

        return true
    }

    override fun hashCode(): Int {
        return records?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CloudActivateCountEntity(records=$records)"
    }


}
