package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * 当前用户选择的状态
 */
@Keep
data class TodayCateringHabitusEntity(
    //体质列表
    @ua27aua132ua66aua0b2("userHabitusList")
    val userHabitusList:List<String>?
)
