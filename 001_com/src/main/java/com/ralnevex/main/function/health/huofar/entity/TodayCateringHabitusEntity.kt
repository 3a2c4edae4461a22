package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 当前用户选择的状态
 */
@Keep
data class TodayCateringHabitusEntity(
    //体质列表
    @SerializedName("userHabitusList")
    val userHabitusList:List<String>?
)
