/*
 * Holds one activity's type, its name and the number of days until it starts, all nullable.
 */
package com.ralnevex.insurance.customer

data class ActivityTypeDataEntity(
    @SerializedName("type")
    var type: Int? = null,             // 活动类型
    @SerializedName("name")
    var name: String? = null,          //活动名称
    @SerializedName("dateDiff")
    var dateDiff: Int? = null          //距离活动开始的天数
)
