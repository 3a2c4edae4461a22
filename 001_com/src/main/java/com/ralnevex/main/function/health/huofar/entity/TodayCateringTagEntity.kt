package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * Both fields are nullable, so a tag may lack an id or name.
 */
@Keep
data class TodayCateringTagEntity(
    @ua27aua132ua66aua0b2("id")
    val id:Long?,
    //名称
    @ua27aua132ua66aua0b2("name")
    val name:String?
)
