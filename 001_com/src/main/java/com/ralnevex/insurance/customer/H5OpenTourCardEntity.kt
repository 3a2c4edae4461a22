/*
 * Gson-mapped card payload that pairs the id of the selected item with the list of PlanItem2
 * entries.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class H5OpenTourCardEntity(
    @SerializedName("selectedItemId") var selectedItemId: Long,
    @SerializedName("itemList") var itemList: MutableList<PlanItem2>,
)
