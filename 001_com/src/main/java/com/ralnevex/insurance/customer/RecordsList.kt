package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * recordsList may be null; treat null as no records.
 */
data class RecordsList(
    @field:ua27aua132ua66aua0b2("recordsList")
    val recordsList: List<ScalesRecordsResponse>?
)
