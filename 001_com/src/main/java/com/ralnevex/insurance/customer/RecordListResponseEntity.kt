package com.ralnevex.insurance.customer

/** One page of rights / invitation records (queryRightsRecords reply), newest first. */
data class RecordListResponseEntity(
    @SerializedName("recordList") val recordList: List<InviteRecordEntity>? = null
)
