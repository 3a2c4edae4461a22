/*
 * Gson wrapper whose nullable recordsList holds the parsed records.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class RecordsList(
    @field:SerializedName("recordsList")
    val recordsList: List<ScalesRecordsResponse>?
)
