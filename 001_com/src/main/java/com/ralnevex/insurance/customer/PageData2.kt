/*
 * One page of visit records, with a timestamp, a total count and a next-page flag. Every field is
 * nullable, so a missing key leaves it null.
 */
package com.ralnevex.insurance.customer

data class PageData2(
    @SerializedName("time")
    var time: Long? = null,
    @SerializedName("totalCount")
    var totalCount: Int? = null,
    @SerializedName("hasNextPage")
    var hasNextPage: Boolean? = null,
    @SerializedName("recordList")
    var recordList: List<VisitRecord>? = null
) {
    override fun toString(): String {
        return "CustomerVisitRecordsUntreatedListResult(time=$time, totalCount=$totalCount, hasNextPage=$hasNextPage, list=$recordList)"
    }
}
