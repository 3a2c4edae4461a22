/*
 * Gson model for a response whose phoneRecords key lists untreated-add results.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AddUntreatedResponseEntity(
        @SerializedName("phoneRecords")
        var phoneRecords: ArrayList<CustomerVisitUntreatedAddResult>
)
