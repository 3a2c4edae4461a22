/*
 * Carries a start and end time plus a status, read from JSON keys startDateTime and endDateTime.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CustomerTimeRange( @SerializedName("startDateTime") var startDate: Long? = null,
                         @SerializedName("endDateTime") var endDate: Long? = null,
                         @SerializedName("status") var status: Int = 0)
