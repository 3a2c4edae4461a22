/*
 * Wraps the settings-update status, which is read via isChanged().
 */
package com.ralnevex.main.function.health.huofar.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TodayCateringSettingUpdateEntity(
    //1-已更新
    @SerializedName("status")
    val status: Int?
){
    //今日饮食设置是否有变化
    fun isChanged():Boolean{
        // Null or any other value gives false.
        return status == 1
    }
}
