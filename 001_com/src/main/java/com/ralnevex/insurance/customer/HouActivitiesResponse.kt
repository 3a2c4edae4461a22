package com.ralnevex.insurance.customer

/** One page of the common operate list (hou activities): the sidebar entries. */
class HouActivitiesResponse {
    @SerializedName("msgList")
    private var msgList: List<SideBarQueryEntity>? = null

    @SerializedName("haveNextPage")
    private var haveNextPage: Boolean? = null

    fun getMsgList(): List<SideBarQueryEntity>? = msgList

    fun getHaveNextPage(): Boolean? = haveNextPage
}
