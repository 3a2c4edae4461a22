package com.ralnevex.insurance.customer

/**
 * 侧边栏显示的内容
 * @property haveNextPage 是否有下一页
 * @property sideBars 内容
 */
data class HouActivitiesQueryResponseEntity(
    @SerializedName("haveNextPage") var haveNextPage: Boolean? = null,
    @SerializedName("msgList") var sideBars: List<SideBarQueryEntity>? = null
)
