package com.ralnevex.insurance.customer

data class PageData2(
    @JsonKey("time")
    var time: Long? = null,
    @JsonKey("totalCount")
    var totalCount: Int? = null,
    @JsonKey("hasNextPage")
    var hasNextPage: Boolean? = null,
    @JsonKey("recordList")
    var recordList: List<VisitRecord>? = null
) {
    /**
     * recordList is printed under the label "list".
     */
    override fun toString(): String {
        return "CustomerVisitRecordsUntreatedListResult(time=$time, totalCount=$totalCount, hasNextPage=$hasNextPage, list=$recordList)"
    }
}
