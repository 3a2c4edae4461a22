/*
 * Gson wrapper whose single nullable starConferenceData field stays null when the key is absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class StarConferenceResultEntity(

    @SerializedName("starConferenceData")
    val starConferenceData: StarConferenceDataEntity? = null
)
