/*
 * Holds one selectable tag, an id and name, both possibly null.
 */
package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TodayCateringTagEntity(
    @SerializedName("id")
    val id:Long?,
    //名称
    @SerializedName("name")
    val name:String?
)
