/*
 * Holds meeting items read by Gson from the "itemList" key, null when absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class SmallMeetingPropResultEntity (
    @SerializedName("itemList")
    val itemList:ArrayList<MeetingItem>?=null
)
