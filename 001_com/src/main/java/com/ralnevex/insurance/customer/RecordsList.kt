package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.ua27aua132ua66aua0b2

/**
 * recordsList may be null; treat null as no records.
 */
data class RecordsList(
    @field:ua27aua132ua66aua0b2("recordsList")
    val recordsList: List<ScalesRecordsResponse>?
)
