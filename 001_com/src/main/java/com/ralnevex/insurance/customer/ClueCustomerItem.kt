/*
 * Gson model of a clue customer group with its icon, title, description, background image and an
 * optional list of clue data.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ClueCustomerItem(
    @SerializedName("dataId") val dataId :Long?,
    @SerializedName("icon") val icon :String?,
    @SerializedName("title") val title :String?,
    @SerializedName("desc") val desc :String?,
    @SerializedName("bgImg") val bgImg :String?,
    @SerializedName("clueData") val clueData :ArrayList<ClueData>?
    )
