/*
 * Holds one page of collect records filled by Gson, with haveNextPage telling whether more pages
 * follow; the private setters keep assignment inside the class or reflection.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CollectRecordResponseEntity {
    @SerializedName("recordList")
    var recordList: ArrayList<CollectItemRecordEntity>? = null
        private set

    @SerializedName("haveNextPage")
    var haveNextPage = false
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CollectRecordResponseEntity) return false
        // ArrayList equality compares element by element, and two null lists also count as equal.
        if (recordList != o.recordList) return false
        return haveNextPage == o.haveNextPage
    }

    override fun hashCode(): Int {
        // A null recordList hashes to 0 through Kotlin's nullable hashCode.
        var result = recordList.hashCode()
        result = 31 * result + haveNextPage.hashCode()
        return result
    }

    override fun toString(): String {
        return "CollectRecordResponseEntity(recordList=$recordList, haveNextPage=$haveNextPage)"
    }


}
