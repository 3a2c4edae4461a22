package com.ralnevex.insurance.customer

/**
 * 侧边栏显示的内容
 * @property haveNextPage 是否有下一页
 * @property sideBars 内容
 */
data class HouActivitiesQueryResponseEntity(
    @JsonField("haveNextPage") var haveNextPage: Boolean? = null,
    @JsonField("msgList") var sideBars: List<SideBarQueryEntity>? = null
)
