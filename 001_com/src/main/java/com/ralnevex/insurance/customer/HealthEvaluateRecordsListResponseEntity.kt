/*
 * Gson-mapped page of health evaluation records, with the page index and a flag for whether
 * another page follows; equals and hashCode use all three fields.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.evaluate.entity.HealthEvaluateRecordEntity
import com.google.gson.annotations.SerializedName

class HealthEvaluateRecordsListResponseEntity {

    @SerializedName("recordInfoList")
    val recordInfoList: MutableList<HealthEvaluateRecordEntity>? = null
    @SerializedName("pageIndex")
    val pageIndex: Int = 0
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HealthEvaluateRecordsListResponseEntity) return false

        if (recordInfoList != other.recordInfoList) return false
        if (pageIndex != other.pageIndex) return false
        if (hasNextPage != other.hasNextPage) return false

        return true
    }


    override fun hashCode(): Int {
        // A null list hashes to 0. Otherwise the hash and equals both rely on the list elements'
        // own hashCode and equals, compared in order.
        var result = recordInfoList?.hashCode() ?: 0
        result = 31 * result + pageIndex
        result = 31 * result + hasNextPage.hashCode()
        return result
    }


    override fun toString(): String {
        return "HealthEvaluateRecordsListResponseEntity(recordInfoList=$recordInfoList, pageIndex=$pageIndex, hasNextPage=$hasNextPage)"
    }

}
